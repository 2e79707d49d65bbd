// Stand-in for the CAS ads SDK's fullscreen ads (an ad service, not served): loads at once and
// shows a plain placeholder dialog instead of an ad.
package com.cleversolutions.ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

class CasFullscreenAd(private val context: Context, val placement: String) {
    var isLoaded = false
        private set
    var onDismissed: (() -> Unit)? = null

    fun load() {
        isLoaded = true
    }

    fun show(activity: Activity) {
        isLoaded = false
        AlertDialog.Builder(activity)
            .setTitle("Ad")
            .setMessage("Placeholder $placement ad")
            .setOnDismissListener { onDismissed?.invoke() }
            .show()
    }

    fun destroy() {
        isLoaded = false
        onDismissed = null
    }
}
