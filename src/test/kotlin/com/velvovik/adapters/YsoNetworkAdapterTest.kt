/*
 * Robolectric tests of YsoNetworkAdapter against a YsoNetwork double whose static initError and
 * loadError strings set the SDK's answer. Loading works only when a request carries a bid string,
 * passed as the second constructor argument.
 */
package com.velvovik.adapters

import android.app.Activity
import com.velvovik.mediation.core.*
import com.ysocorp.ysonetwork.YsoNetwork
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YsoNetworkAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun initFollowsSdkAnswerThenSignalIsCollected() {
        val adapter = YsoNetworkAdapter()
        // The SDK's init error text appears inside the request's error message.
        YsoNetwork.initError = "boom"
        val failed = MediationInitAdRequest(context, "app").also { adapter.initialize(it) }
        assertTrue(failed.error!!.message.contains("boom"))

        YsoNetwork.initError = null
        assertTrue(MediationInitAdRequest(context, "app").also { adapter.initialize(it) }.isSuccess)
        val signal = MediationAdSignalRequest("unit").also { adapter.collectSignals(it) }
        // After a successful init the adapter gives a non-empty signal.
        assertTrue(signal.signal!!.isNotEmpty())
    }

    @Test
    fun loadNeedsBidAndReportsAdOrError() {
        val adapter = YsoNetworkAdapter()
        val noBid = MediationInterstitialAdRequest("unit")
        // Without a bid, loadAd returns null and sets a fixed message, and the SDK is not asked.
        assertNull(adapter.loadAd(noBid))
        assertEquals("Supported requests with Bid response only", noBid.error?.message)

        YsoNetwork.loadError = null
        // "bid" stands in the bid-response slot, so this load proceeds.
        val request = MediationRewardedAdRequest("unit", "bid")
        val loader = adapter.loadAd(request)!!
        assertSame(loader, request.loadedAd)
        loader.show(Robolectric.buildActivity(Activity::class.java).get())
        assertTrue(request.isShown)

        YsoNetwork.loadError = "no fill"
        val failed = MediationInterstitialAdRequest("unit", "bid").also { adapter.loadAd(it) }
        // The SDK's load error becomes the message as it is.
        assertEquals("no fill", failed.error?.message)
        YsoNetwork.loadError = null
    }
}
