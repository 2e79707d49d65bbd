package com.velvovik.adapters.ysonetwork

import android.app.Activity
import com.cleversolutions.ads.AdError
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.ysocorp.ysonetwork.YsoNetwork
import java.util.UUID

/**
 * Listener for one YsoNetwork load: adKey names the ad in the SDK, and the SDK's load, failure
 * and show callbacks are reported back to the request.
 */
open class YsoFullscreenAdLoader(private val request: MediationAdUnitRequest) : MediationAdLoader, YsoNetwork.Listener {
    private val key = UUID.randomUUID().toString()

    fun adKey() = key

    override fun show(activity: Activity) = YsoNetwork.show(key, activity, this)

    override fun onLoad(key: String) = request.onSuccess(this)

    override fun onLoadFailed(key: String, error: String) = request.onFailure(AdError(error))

    override fun onShow(key: String) = request.onShown()
}
