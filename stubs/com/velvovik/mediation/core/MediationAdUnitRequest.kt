// Stand-in for the mediation core's ad requests (not the real one): each keeps what its loader reported.
package com.velvovik.mediation.core

import android.util.Size
import com.cleversolutions.ads.AdError
import com.velvovik.sdk.AdFormat

interface MediationAdBidRequest {
    val format: AdFormat

    fun onFailure(error: AdError)
}

open class MediationAdUnitRequest(
    override val format: AdFormat,
    val unitId: String,
    val bidResponse: String?
) : MediationAdBidRequest {
    var loadedAd: MediationAdLoader? = null
        private set
    var error: AdError? = null
        private set
    var isShown = false
        private set

    fun onSuccess(ad: MediationAdLoader) {
        loadedAd = ad
    }

    override fun onFailure(error: AdError) {
        this.error = error
    }

    fun onShown() {
        isShown = true
    }
}

class MediationBannerAdRequest(unitId: String, val adSize: Size, val adSizeId: Int, bidResponse: String? = null) :
    MediationAdUnitRequest(AdFormat.BANNER, unitId, bidResponse)

class MediationInterstitialAdRequest(unitId: String, bidResponse: String? = null) :
    MediationAdUnitRequest(AdFormat.INTERSTITIAL, unitId, bidResponse)

class MediationRewardedAdRequest(unitId: String, bidResponse: String? = null) :
    MediationAdUnitRequest(AdFormat.REWARDED, unitId, bidResponse)

class MediationNativeAdRequest(unitId: String, bidResponse: String? = null) :
    MediationAdUnitRequest(AdFormat.NATIVE, unitId, bidResponse)
