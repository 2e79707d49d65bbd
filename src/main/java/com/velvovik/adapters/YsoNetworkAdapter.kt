/*
 * Connects the mediation framework to the YsoNetwork SDK and accepts ad loads only when a bid
 * response is present. Init starts the SDK and then hands the request to YsoInitTask, and any
 * throwable from either step becomes a failure. Signals come straight from the SDK. For each ad
 * format a listener is created: its adKey identifies the load, it receives the SDK callbacks, and
 * it is returned as the loader.
 */
package com.velvovik.adapters

import com.velvovik.adapters.ysonetwork.YsoBannerAdLoader
import com.velvovik.adapters.ysonetwork.YsoFullscreenAdLoader
import com.velvovik.adapters.ysonetwork.YsoInitTask
import com.velvovik.adapters.ysonetwork.YsoRewardedAdLoader
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.cleversolutions.ads.AdError
import com.ysocorp.ysonetwork.YsoNetwork
import com.ysocorp.ysonetwork.webview.YNWebViewActivity

class YsoNetworkAdapter : MediationAdapterBase() {

    override fun getActivityClass() = YNWebViewActivity::class.java

    override fun getSDKVersion() = YsoNetwork.getSdkVersion()

    override fun getAdapterVersion(): String = "1.3.7.0"

    override fun supportBidding(): Int {
        return 9255
    }

    override fun isInitialized(): Boolean = YsoNetwork.isInitialized()

    override fun initAds(request: MediationInitAdRequest) {
        // Any Throwable from initialize or the task, including errors and not just exceptions,
        // fails the request with code 0 and the exception text, so nothing is thrown out of
        // initAds.
        try {
            YsoNetwork.initialize(request.context)
            // This method reports only the failure path; completing the init request is left to
            // YsoInitTask.
            YsoInitTask(request).run()
        } catch (e: Throwable) {
            request.onFailure(AdError(0, e.toString()))
        }
    }

    override fun collectSignals(request: MediationAdSignalRequest) {
        // A null signal is sent as an empty string instead of failing the request.
        request.onSuccess(YsoNetwork.getSignal() ?: "")
    }

    /**
     * Reports the failure itself when bidResponse is null and returns false, so callers need only
     * return null. A true result means the bid response can be passed to the SDK.
     */
    private fun checkBidResponse(request: MediationAdUnitRequest): Boolean {
        if (request.bidResponse == null) {
            request.onFailure(AdError(0, "Supported requests with Bid response only"))
            return false
        }
        return true
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader? {
        // A null return means no loader exists; checkBidResponse has already reported the failure.
        if (!checkBidResponse(request)) return null
        val bannerAdListener = YsoBannerAdLoader(request)
        // The listener is passed twice: its adKey identifies the ad, and the listener itself
        // receives the SDK's load callbacks.
        YsoNetwork.bannerLoad(bannerAdListener.adKey(), request.bidResponse, bannerAdListener)
        return bannerAdListener
    }

    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader? {
        if (!checkBidResponse(request)) return null
        // Interstitial and rewarded loads follow the same check-then-load pattern with their own
        // listener classes.
        val interstitialAdListener = YsoFullscreenAdLoader(request)
        YsoNetwork.interstitialLoad(
            interstitialAdListener.adKey(),
            request.bidResponse, interstitialAdListener
        )
        return interstitialAdListener
    }

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader? {
        if (!checkBidResponse(request)) return null
        val rewardedAdListener = YsoRewardedAdLoader(request)
        YsoNetwork.rewardedLoad(rewardedAdListener.adKey(), request.bidResponse, rewardedAdListener)
        return rewardedAdListener
    }
}
