// Stand-in for the YsoNetwork ad SDK (an ad service, not the real one): init, signal, loads and shows answer from plain fields.
package com.ysocorp.ysonetwork

import android.app.Activity
import android.content.Context

object YsoNetwork {
    /** When set, initialize throws with this message. */
    var initError: String? = null
    /** When set, every ad load fails with this message. */
    var loadError: String? = null
    private var initialized = false

    interface Listener {
        fun onLoad(key: String)

        fun onLoadFailed(key: String, error: String)

        fun onShow(key: String)
    }

    fun getSdkVersion() = "1.3.7"

    fun isInitialized() = initialized

    fun initialize(context: Context) {
        initError?.let { throw IllegalStateException(it) }
        initialized = true
    }

    /** The bidding signal, or null before init. */
    fun getSignal(): String? = if (initialized) "yso:" + System.currentTimeMillis() else null

    fun bannerLoad(key: String, bidResponse: String?, listener: Listener) = load(key, listener)

    fun interstitialLoad(key: String, bidResponse: String?, listener: Listener) = load(key, listener)

    fun rewardedLoad(key: String, bidResponse: String?, listener: Listener) = load(key, listener)

    fun show(key: String, activity: Activity, listener: Listener) = listener.onShow(key)

    private fun load(key: String, listener: Listener) {
        val error = loadError
        if (error != null) listener.onLoadFailed(key, error) else listener.onLoad(key)
    }
}
