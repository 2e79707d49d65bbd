/*
 * Robolectric tests of MaticooAdapter against a MaticooAds double. Its static fields set what the
 * SDK answers (initError, loadError) and record the privacy flags it receives. These fields live
 * across tests and test instances, so each test sets the ones it relies on before calling the
 * adapter and clears load errors afterwards.
 */
package com.velvovik.adapters

import android.app.Activity
import android.util.Size
import com.maticoo.sdk.core.MaticooAds
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.core.*
import com.zmaticoo.sdk.flow.model.ComponentError
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaticooAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Sixty-four characters pass the adapter's key check, while "short" fails it with code 10.
     */
    private val appKey = "k".repeat(64)

    /**
     * Returns the request after initialize, so callers read its error or isSuccess.
     */
    private fun init(adapter: MaticooAdapter, key: String, privacy: MediationUserPrivacy = MediationUserPrivacy()) =
        MediationInitAdRequest(context, key, privacy).also { adapter.initialize(it) }

    @Test
    fun initFollowsSdkAnswerAndPrivacyReachesSdk() {
        // The short key is refused with code 10 even though the SDK double would accept it.
        assertEquals(10, init(MaticooAdapter(), "short").error?.code)
        MaticooAds.initError = ComponentError(500, "server down")
        // An SDK init error reaches the request with its message unchanged.
        assertEquals("server down", init(MaticooAdapter(), appKey).error?.message)

        MaticooAds.initError = null
        val adapter = MaticooAdapter()
        val privacy = MediationUserPrivacy().apply { consent = true; optOutSale = false; coppa = true }
        assertTrue(init(adapter, appKey, privacy).isSuccess)
        // consent true sets gdprConsent true, optOutSale false sets doNotSellFlag false, and coppa
        // true sets coppaFlag to the integer 1.
        assertEquals(listOf(true, false, 1), listOf(MaticooAds.gdprConsent, MaticooAds.doNotSellFlag, MaticooAds.coppaFlag))
        // A privacy change reaches the SDK without a new init; coppa false turns coppaFlag to 0.
        adapter.onUserPrivacyChanged(MediationUserPrivacy().apply { coppa = false })
        assertEquals(0, MaticooAds.coppaFlag)
    }

    @Test
    fun signalsNeedAValidUnitId() {
        MaticooAds.initError = null
        val adapter = MaticooAdapter()
        init(adapter, appKey)
        val signal = MediationAdSignalRequest("unit", 42).also { adapter.collectSignals(it) }
        // The signal joins the unit id and the number with a colon: "unit" and 42 give "unit:42".
        assertEquals("unit:42", signal.signal)
        val empty = MediationAdSignalRequest("", 42).also { adapter.collectSignals(it) }
        // An empty unit id gives the same code 10 as a bad app key.
        assertEquals(10, empty.error?.code)
    }

    @Test
    fun loadReportsAdOrMappedError() {
        MaticooAds.loadError = null
        val request = MediationInterstitialAdRequest("unit")
        val loader = MaticooAdapter().loadAd(request)
        // loadAd both returns the loader and stores it on the request.
        assertSame(loader, request.loadedAd)
        loader.show(Robolectric.buildActivity(Activity::class.java).get())
        assertTrue(request.isShown)

        MaticooAds.loadError = ComponentError(ComponentError.NO_FILL, "nothing")
        val failed = MediationInterstitialAdRequest("unit").also { MaticooAdapter().loadAd(it) }
        // The SDK's NO_FILL error is reported to mediation as code 3.
        assertEquals(3, failed.error?.code)
        MaticooAds.loadError = null
        val small = MediationBannerAdRequest("unit", Size(320, 32), 0).also { MaticooAdapter().loadAd(it) }
        // A 320 by 32 banner is refused with an error even with no SDK load error set.
        assertNotNull(small.error)
    }
}
