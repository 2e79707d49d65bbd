/*
 * Connects the mediation framework to the Maticoo SDK: it checks the app key, applies privacy
 * flags and starts the SDK, then passes the SDK's init result to the pending init request. The
 * adapter is itself the InitCallback, so onSuccess and onError resolve whatever getInitRequest
 * returns, and initAds must therefore run first. A bidding signal is the SDK's token for a unit id
 * that passes validation. Each ad format gets its own loader class, and every loader receives the
 * same local extra map.
 */
package com.velvovik.adapters

import com.velvovik.adapters.maticoo.BannerAdLoader
import com.velvovik.adapters.maticoo.ErrorMapper
import com.velvovik.adapters.maticoo.InterstitialAdLoader
import com.velvovik.adapters.maticoo.NativeAdLoader
import com.velvovik.adapters.maticoo.RewardedAdLoader
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.cleversolutions.ads.AdError
import com.maticoo.sdk.InitConfiguration
import com.maticoo.sdk.core.InitCallback
import com.maticoo.sdk.core.MaticooAds
import com.zmaticoo.sdk.base.common.ZMaticooAds
import com.zmaticoo.sdk.flow.components.AdActivity
import com.zmaticoo.sdk.flow.model.ComponentError
import unnamed.AdUnitIdValidator

import java.util.Collections

class MaticooAdapter : MediationAdapterBase(), InitCallback {

    /**
     * Immutable one-entry map passed both to the SDK config at init and to every loader, so the
     * same source tag goes with init and with each ad request.
     */
    private val localExtra = Collections.singletonMap("source", "cas.ai")

    override fun getActivityClass() = AdActivity::class.java

    override fun getSDKVersion() = ZMaticooAds.getSDKVersion()

    override fun getAdapterVersion(): String = "2.0.6.0"

    override fun getMinSDKVersion(): String = "2.0.6.0"

    override fun supportBidding(): Int {
        return 1071
    }

    override fun isInitialized(): Boolean = ZMaticooAds.isSdkInitialized()

    override fun initAds(request: MediationInitAdRequest) {
        // The app key must be exactly 64 characters long
        val appId = request.requireAppID()?.takeIf {
            // The takeIf block reports the failure itself and yields null, so the elvis return
            // stops init; for example, a 63-character key fails with code 10 "Invalid AppId". A
            // null from requireAppID also returns here without any further call.
            if (it.length != 64) {
                request.onFailure(AdError(10, "Invalid AppId"))
                false
            } else true
        } ?: return

        // Privacy flags are pushed before MaticooAds.init so the SDK starts with the current
        // consent state; the COPPA branch reads its context through getInitRequest().
        onUserPrivacyChanged(request.privacy)
        val config = InitConfiguration.Builder()
            .appKey(appId)
            .logEnable(request.isDebugLogsEnabled)
            .localExtra(localExtra)
            .build()
        // activityOrNull may pass null here; the outcome comes back later through onSuccess or
        // onError on this adapter.
        MaticooAds.init(request.contextService.activityOrNull, config, this)
    }

    override fun collectSignals(request: MediationAdSignalRequest) {
        // The validator's result is used only as a null check; a null fails the request with code
        // 10 before any token is asked for.
        AdUnitIdValidator.validate(request.unitId) ?: return request.onFailure(
            AdError(10, "Invalid AdUnit id")
        )
        // A missing token is sent as an empty string instead of failing the signal request.
        val token = ZMaticooAds.getBiddingToken(
            request.unitId,
            request.timestamp
        ) ?: ""
        request.onSuccess(token)
    }

    /**
     * Each flag is forwarded only when the privacy object returns a non-null answer; a null answer
     * skips that SDK call.
     */
    override fun onUserPrivacyChanged(privacy: MediationUserPrivacy) {
        privacy.hasConsent(27)?.let {
            MaticooAds.setGDPRConsent(it)
        }
        privacy.isOptOutSaleUS()?.let {
            MaticooAds.setDoNotSell(it)
        }
        privacy.isAppliesCOPPA()?.let {
            // The SDK takes COPPA as an int: true becomes 1 and false becomes 0.
            MaticooAds.setCoppa(getInitRequest().context, if (it) 1 else 0)
        }
    }

    override fun onSuccess() = getInitRequest().onSuccess()

    override fun onError(error: ComponentError) {
        // SDK errors are translated by ErrorMapper before they fail the init request.
        getInitRequest().onFailure(ErrorMapper.toAdError(error))
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader {
        // Requests with a height below 50 go to the base class; for example, height 50 reaches
        // BannerAdLoader but height 32 does not.
        if (request.adSize.height < 50) {
            return super.loadAd(request)
        }
        return BannerAdLoader(request, localExtra)
    }


    /**
     * Interstitial, rewarded and native requests have no size check and always get a new loader
     * with the shared extras.
     */
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader {
        return InterstitialAdLoader(request, localExtra)
    }

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader {
        return RewardedAdLoader(request, localExtra)
    }

    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader {
        return NativeAdLoader(request, localExtra)
    }
}
