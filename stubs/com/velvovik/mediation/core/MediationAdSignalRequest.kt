// Stand-in for the mediation core's bidding signal request (not the real one): keeps the signal or error.
package com.velvovik.mediation.core

import com.cleversolutions.ads.AdError

class MediationAdSignalRequest(val unitId: String, val timestamp: Long = System.currentTimeMillis()) {
    var signal: String? = null
        private set
    var error: AdError? = null
        private set

    fun onSuccess(signal: String) {
        this.signal = signal
    }

    fun onFailure(error: AdError) {
        this.error = error
    }
}
