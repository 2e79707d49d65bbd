package com.welmedex.car

import android.app.Activity
import android.util.Size
import com.cleversolutions.ads.AdError
import com.velvovik.adapters.MaticooAdapter
import com.velvovik.adapters.MonetrixAdapter
import com.velvovik.adapters.YsoNetworkAdapter
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.core.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Runs the mediation adapters as the mediation core does: `mvn -B -ntp test -Dtest=MediationExample`.
 * For each adapter: init, signals or bid, a load of each format it supports, the interstitial
 * shown and a change of user privacy, each outcome printed. An example, not a test.
 */
@RunWith(RobolectricTestRunner::class)
class MediationExample {

    private fun outcome(request: MediationAdUnitRequest) = when {
        request.isShown -> "shown"
        request.loadedAd != null -> "loaded"
        else -> failure(request.error)
    }

    private fun failure(error: AdError?) = "AdError ${error?.code} ${error?.message}"

    private fun load(adapter: MediationAdapterBase, request: MediationAdUnitRequest) = when {
        adapter is MediationRtbAdapter -> adapter.fetchAdBid(request)
        request is MediationBannerAdRequest -> adapter.loadAd(request)
        request is MediationInterstitialAdRequest -> adapter.loadAd(request)
        request is MediationRewardedAdRequest -> adapter.loadAd(request)
        else -> adapter.loadAd(request as MediationNativeAdRequest)
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (adapter in listOf(MaticooAdapter(), MonetrixAdapter(), YsoNetworkAdapter())) {
            val name = "${adapter.javaClass.simpleName} (SDK ${adapter.sdkVersion})"
            val privacy = MediationUserPrivacy().apply { consent = true; optOutSale = false; coppa = false }
            val init = MediationInitAdRequest(activity, "k".repeat(64), privacy).also { adapter.initialize(it) }
            println("$name init: " + if (init.isSuccess) "ok" else failure(init.error))
            // A bidding adapter bids on each load below; the others give signals, which stand for
            // the bid response that the core's auction is left out of.
            val bid = if (adapter is MediationRtbAdapter) null else MediationAdSignalRequest("signal").let {
                adapter.collectSignals(it)
                println("$name signal: " + (it.signal ?: failure(it.error)))
                it.signal
            }
            val requests = listOfNotNull(
                MediationBannerAdRequest("banner", Size(320, 50), 0, bid),
                MediationInterstitialAdRequest("interstitial", bid),
                MediationRewardedAdRequest("rewarded", bid),
                MediationNativeAdRequest("native", bid).takeIf { adapter is MaticooAdapter },
            )
            requests.forEach { load(adapter, it) }
            requests[1].loadedAd?.show(activity)
            requests.forEach { println("$name ${it.format} ${if (adapter is MediationRtbAdapter) "bid" else "load"}: ${outcome(it)}") }
            if (adapter !is YsoNetworkAdapter) {
                adapter.onUserPrivacyChanged(MediationUserPrivacy().apply { optOutSale = true })
                println("$name privacy: opt-out of sale passed on")
            }
        }
    }
}
