// Stand-in for the mediation core's init request (not the real one): keeps the result the adapter reports.
package com.velvovik.mediation.core

import android.app.Activity
import android.content.Context
import com.cleversolutions.ads.AdError
import com.velvovik.mediation.MediationUserPrivacy

class MediationInitAdRequest(
    val context: Context,
    private val appId: String?,
    val privacy: MediationUserPrivacy = MediationUserPrivacy(),
    val isDebugLogsEnabled: Boolean = false
) {
    val contextService = ContextService(context)
    var isSuccess = false
        private set
    var error: AdError? = null
        private set

    /** The app id, or null after failing the request when it is missing. */
    fun requireAppID(): String? {
        if (appId.isNullOrEmpty()) {
            onFailure(AdError(10, "App id is missing"))
            return null
        }
        return appId
    }

    fun onSuccess() {
        isSuccess = true
    }

    fun onFailure(error: AdError) {
        this.error = error
    }
}

class ContextService(private val context: Context) {
    val activityOrNull: Activity? get() = context as? Activity
}
