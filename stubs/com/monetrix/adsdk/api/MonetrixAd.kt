// Stand-in for the Monetrix ad SDK's ad loading (an ad service, not the real one): loads answer from Monetrix.loadFailure.
package com.monetrix.adsdk.api

import android.app.Activity
import com.monetrix.adsdk.Monetrix

interface AdLoadCallback {
    fun onAdLoaded(ad: MonetrixAd)

    fun onAdLoadFailed(code: Int, message: String)

    fun onAdShown()
}

class MonetrixAd(val placementId: String, private val callback: AdLoadCallback) {
    fun show(activity: Activity) = callback.onAdShown()
}

open class AdLoad(val placementId: String)

open class AdLoaderBase(private val callback: AdLoadCallback) {
    fun loadAd(load: AdLoad) {
        val failure = Monetrix.loadFailure
        if (failure != null) callback.onAdLoadFailed(failure.first, failure.second)
        else callback.onAdLoaded(MonetrixAd(load.placementId, callback))
    }
}
