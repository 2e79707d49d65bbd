// Stand-in for the Monetrix ad SDK (an ad service, not the real one): init, flags and loads answer from plain fields.
package com.monetrix.adsdk

import android.content.Context
import com.monetrix.adsdk.api.InitConfig

object Monetrix {
    /** When set, init fails with this code and message. */
    var initFailure: Pair<Int, String>? = null
    /** When set, every ad load fails with this code and message. */
    var loadFailure: Pair<Int, String>? = null
    var gdprFlag: Boolean? = null
    var ccpaFlag: Boolean? = null
    private var initialized = false

    interface InitListener {
        fun onInitSuccess()

        fun onInitFail(code: Int, message: String)
    }

    fun getSDKVersionName() = "1.2.0"

    fun isInitialized() = initialized

    fun initialize(context: Context, config: InitConfig, listener: InitListener) {
        val failure = initFailure
        if (failure != null) return listener.onInitFail(failure.first, failure.second)
        initialized = true
        listener.onInitSuccess()
    }

    fun setGDPRFlag(context: Context, consent: Boolean) {
        gdprFlag = consent
    }

    fun setCCPAFlag(context: Context, allowSale: Boolean) {
        ccpaFlag = allowSale
    }
}
