/*
 * Connects the mediation framework to the Monetrix SDK as a real-time-bidding adapter. Init
 * refuses users flagged under COPPA, applies privacy flags and starts the SDK, and this adapter
 * receives the result through InitListener. Bid fetches are routed by ad format onto the same
 * loadAd methods used for plain loads. Each load builds an SDK loader whose callback is a new
 * MonetrixAdLoader, and that same object is returned to the framework as the ad loader, so load
 * results reach the framework through it.
 */
package com.velvovik.adapters

import com.velvovik.adapters.monetrix.MonetrixAdLoader
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationRtbAdapter
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.monetrix.adsdk.Monetrix
import com.monetrix.adsdk.api.AdActivity
import com.monetrix.adsdk.api.InitConfig
import com.monetrix.adsdk.api.banner.BannerAdLoad
import com.monetrix.adsdk.api.banner.BannerAdLoader
import com.monetrix.adsdk.api.interstitial.InstlAdLoad
import com.monetrix.adsdk.api.interstitial.InstlAdLoader
import com.monetrix.adsdk.api.reward.RwdAdLoad
import com.monetrix.adsdk.api.reward.RwdAdLoader

class MonetrixAdapter : MediationRtbAdapter(), Monetrix.InitListener {

    override fun getActivityClass() = AdActivity::class.java

    override fun getSDKVersion() = Monetrix.getSDKVersionName()

    override fun getAdapterVersion(): String = "1.2.0.3"

    override fun supportBidding(): Int {
        return 1063
    }

    override fun isInitialized(): Boolean = Monetrix.isInitialized()

    override fun initAds(request: MediationInitAdRequest) {
        // A missing app id returns here with no further call from this method.
        val appId = request.requireAppID() ?: return
        // Only an explicit true blocks init; null and false both continue. The blocked case fails
        // with code 2 and never touches the SDK.
        if (request.privacy.isAppliesCOPPA == true) {
            return request.onFailure(AdError(2, "Blocked under COPPA restrictions"))
        }

        val config = InitConfig.Builder()
            .setAppId(appId)
            .build()
        // Privacy flags are applied before initialize; onUserPrivacyChanged reads its context
        // through getInitRequest().
        onUserPrivacyChanged(request.privacy)
        Monetrix.initialize(request.context, config, this)
    }

    override fun onInitSuccess() {
        getInitRequest().onSuccess()
    }

    override fun onInitFail(code: Int, message: String) {
        // Joins the SDK's message and numeric code, so code 5 with message "timeout" becomes
        // "timeout (MX Code 5)".
        getInitRequest().onFailure(AdError(message + " (MX Code " + code + ")"))
    }

    override fun onUserPrivacyChanged(privacy: MediationUserPrivacy) {
        val context = getInitRequest().context
        // Each flag is sent only when the privacy object returns a non-null answer.
        privacy.hasConsent(33)?.let {
            Monetrix.setGDPRFlag(context, it)
        }
        privacy.isOptOutSaleUS()?.let {
            // The CCPA flag is the inverse of opt-out: a user who opted out of sale gets false,
            // and one who did not gets true.
            Monetrix.setCCPAFlag(context, !it)
        }
    }

    override fun fetchAdBid(request: MediationAdBidRequest): MediationAdLoader {
        // Order matters: isAdView is tested first, so any ad-view format goes to banner loading,
        // while interstitial and rewarded match on format value. Any other format falls back to
        // super. The casts require the bid request to also be the matching request type.
        return when {
            request.format.isAdView -> loadAd(request as MediationBannerAdRequest)
            request.format.value == AdFormat.INTERSTITIAL.value -> loadAd(request as MediationInterstitialAdRequest)
            request.format.value == AdFormat.REWARDED.value -> loadAd(request as MediationRewardedAdRequest)
            else -> super.fetchAdBid(request)
        }
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader {
        // Requests with adSizeId 3 are passed to the base class instead of the Monetrix banner
        // loader.
        if (request.adSizeId == 3) {
            return super.loadAd(request)
        }

        // The listener is created first so it can be both the SDK load callback and the returned
        // loader.
        val adListener = MonetrixAdLoader(request)
        val loadRequest = BannerAdLoad.Builder()
            .withPlacementId(request.unitId)
            .build()
        BannerAdLoader.Builder()
            .withAdLoadCallback(adListener)
            .build()
            .loadAd(loadRequest)
        return adListener
    }

    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader {
        // Same pattern as the banner path with the interstitial builders; the unit id is used as
        // the placement id.
        val adListener = MonetrixAdLoader(request)
        val loadRequest = InstlAdLoad.Builder()
            .withPlacementId(request.unitId)
            .build()
        InstlAdLoader.Builder()
            .withAdLoadCallback(adListener)
            .build()
            .loadAd(loadRequest)
        return adListener
    }

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader {
        // Same pattern again with the rewarded builders; the returned listener is the only handle
        // the framework keeps on this load.
        val adListener = MonetrixAdLoader(request)
        val loadRequest = RwdAdLoad.Builder()
            .withPlacementId(request.unitId)
            .build()
        RwdAdLoader.Builder()
            .withAdLoadCallback(adListener)
            .build()
            .loadAd(loadRequest)
        return adListener
    }
}
