// Stand-in for the Maticoo ad SDK (an ad service, not the real one): init, loads and shows answer from plain fields.
package com.maticoo.sdk.core

import android.app.Activity
import android.content.Context
import com.maticoo.sdk.InitConfiguration
import com.zmaticoo.sdk.base.common.ZMaticooAds
import com.zmaticoo.sdk.flow.model.ComponentError

object MaticooAds {
    /** When set, init fails with this error. */
    var initError: ComponentError? = null
    /** When set, every ad load fails with this error. */
    var loadError: ComponentError? = null
    var gdprConsent: Boolean? = null
    var doNotSellFlag: Boolean? = null
    var coppaFlag: Int? = null

    interface AdListener {
        fun onAdLoaded()

        fun onAdError(error: ComponentError)

        fun onAdDisplayed()
    }

    fun init(activity: Activity?, config: InitConfiguration, callback: InitCallback) {
        val error = initError
        if (error != null) return callback.onError(error)
        ZMaticooAds.initialized = true
        callback.onSuccess()
    }

    fun setGDPRConsent(consent: Boolean) {
        gdprConsent = consent
    }

    fun setDoNotSell(doNotSell: Boolean) {
        doNotSellFlag = doNotSell
    }

    fun setCoppa(context: Context, coppa: Int) {
        coppaFlag = coppa
    }

    fun loadAd(placementId: String, localExtra: Map<String, String>, listener: AdListener) {
        val error = loadError
        if (error != null) listener.onAdError(error) else listener.onAdLoaded()
    }

    fun showAd(placementId: String, activity: Activity, listener: AdListener) {
        listener.onAdDisplayed()
    }
}
