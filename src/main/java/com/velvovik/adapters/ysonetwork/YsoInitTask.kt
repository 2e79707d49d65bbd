package com.velvovik.adapters.ysonetwork

import com.cleversolutions.ads.AdError
import com.velvovik.mediation.core.MediationInitAdRequest
import com.ysocorp.ysonetwork.YsoNetwork

/** Completes the init request once YsoNetwork.initialize has run: success only if the SDK is up. */
class YsoInitTask(private val request: MediationInitAdRequest) : Runnable {
    override fun run() {
        if (YsoNetwork.isInitialized()) request.onSuccess()
        else request.onFailure(AdError(0, "YsoNetwork is not initialized"))
    }
}
