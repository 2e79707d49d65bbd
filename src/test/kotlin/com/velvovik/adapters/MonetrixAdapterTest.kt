/*
 * Robolectric tests of MonetrixAdapter, a bidding adapter that loads through fetchAdBid, against a
 * Monetrix double. Its static initFailure and loadFailure pairs set the SDK's answer, and its flag
 * fields record privacy. Failures are reported as "message (MX Code n)".
 */
package com.velvovik.adapters

import android.app.Activity
import android.util.Size
import com.monetrix.adsdk.Monetrix
import com.velvovik.adapters.monetrix.MonetrixAdLoader
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.core.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MonetrixAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun init(adapter: MonetrixAdapter, privacy: MediationUserPrivacy) =
        MediationInitAdRequest(context, "app", privacy).also { adapter.initialize(it) }

    @Test
    fun initFollowsSdkAnswerAndPrivacyReachesSdk() {
        // Init with coppa set fails with code 2 and never reaches the SDK's answer.
        assertEquals(2, init(MonetrixAdapter(), MediationUserPrivacy().apply { coppa = true }).error?.code)
        Monetrix.initFailure = 5 to "timeout"
        // The pair 5 to "timeout" becomes the message "timeout (MX Code 5)".
        assertEquals("timeout (MX Code 5)", init(MonetrixAdapter(), MediationUserPrivacy()).error?.message)

        Monetrix.initFailure = null
        val adapter = MonetrixAdapter()
        assertTrue(init(adapter, MediationUserPrivacy().apply { consent = true; optOutSale = true }).isSuccess)
        // consent true gives gdprFlag true, and optOutSale true gives ccpaFlag false, so the CCPA
        // flag is the opposite of opt-out.
        assertEquals(listOf(true, false), listOf(Monetrix.gdprFlag, Monetrix.ccpaFlag))
        adapter.onUserPrivacyChanged(MediationUserPrivacy().apply { optOutSale = false })
        // Changing privacy later flips it: optOutSale false gives ccpaFlag true.
        assertEquals(true, Monetrix.ccpaFlag)
    }

    @Test
    fun bidsRouteByFormatAndReportLoadShowOrError() {
        Monetrix.loadFailure = null
        val adapter = MonetrixAdapter()
        val request = MediationRewardedAdRequest("unit")
        // Bidding loads go through fetchAdBid, which returns the loader and also stores it on the
        // request.
        val loader = adapter.fetchAdBid(request)
        assertTrue(loader is MonetrixAdLoader)
        assertSame(loader, request.loadedAd)
        loader.show(Robolectric.buildActivity(Activity::class.java).get())
        assertTrue(request.isShown)
        // Native requests, and a 300 by 250 banner with 3 as its third argument, both end with an
        // error.
        assertNotNull(MediationNativeAdRequest("unit").also { adapter.fetchAdBid(it) }.error)
        assertNotNull(MediationBannerAdRequest("unit", Size(300, 250), 3).also { adapter.fetchAdBid(it) }.error)

        Monetrix.loadFailure = 204 to "no fill"
        val failed = MediationBannerAdRequest("unit", Size(320, 50), 0).also { adapter.fetchAdBid(it) }
        assertEquals("no fill (MX Code 204)", failed.error?.message)
        // Cleared so that no later test inherits the failure.
        Monetrix.loadFailure = null
    }
}
