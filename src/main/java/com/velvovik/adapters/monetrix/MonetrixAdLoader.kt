package com.velvovik.adapters.monetrix

import android.app.Activity
import com.cleversolutions.ads.AdError
import com.monetrix.adsdk.api.AdLoadCallback
import com.monetrix.adsdk.api.MonetrixAd
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest

/**
 * The Monetrix SDK's load callback and the framework's loader for one request: it keeps the
 * loaded ad for show and reports the load, the failure and the show back to the request.
 */
class MonetrixAdLoader(private val request: MediationAdUnitRequest) : MediationAdLoader, AdLoadCallback {
    private var ad: MonetrixAd? = null

    override fun onAdLoaded(ad: MonetrixAd) {
        this.ad = ad
        request.onSuccess(this)
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        request.onFailure(AdError(message + " (MX Code " + code + ")"))
    }

    override fun onAdShown() = request.onShown()

    override fun show(activity: Activity) {
        ad?.show(activity)
    }
}
