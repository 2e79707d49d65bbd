/*
 * Hosts the Compose App screen and ties the activity lifecycle to the injected ad manager, which
 * it casts to CasAdManager to reach its internal state directly. onStart may show a loaded
 * app-open ad. onResume decides whether the user has returned from a launcher flow and, if so,
 * bumps an ad trigger counter. onDestroy cancels the manager's jobs, resets its counters and
 * flags, drains pending requests and destroys the held ads.
 */
package com.welmedex.car

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AdManager
import unnamed.CasAdManager
import unnamed.LauncherReturnTracker

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            App()
        }
    }

    override fun onDestroy() {
        // The cast throws ClassCastException if any other AdManager implementation is injected.
        val manager = adManager as CasAdManager
        val queue = manager.pendingRequests
        manager.timerJob?.cancel()
        manager.loadJob?.cancel()
        manager.loadJob = null
        manager.retryJob?.cancel()
        manager.retryJob = null
        manager.retryCount = 0
        manager.loadCount = 0
        manager.isLoading = false
        manager.isFullscreenShowing.value = false
        manager.isRewardedShowing.value = false
        // Each queued request is polled and passed to cancelRequest until the queue is empty.
        while (!queue.isEmpty()) {
            val request = queue.pollFirst()
            if (request != null) {
                manager.cancelRequest(request)
            }
        }
        manager.activeRequests.clear()
        manager.appOpenAd?.destroy()
        manager.appOpenAd = null
        manager.interstitialAd?.destroy()
        manager.interstitialAd = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // --- Детекция возврата из Minecraft Launcher ---
        val prefs = applicationContext.getSharedPreferences("minecraft_launcher", MODE_PRIVATE)

        val fired = LauncherReturnTracker.firedByScriptlet

        // A scriptlet flag counts as a return outright; otherwise the timestamp must be positive
        // and under three hours old, e.g. saved two hours ago gives true, four hours ago or the
        // default 0 gives false.
        val returned = if (fired) {
            true
        } else {
            val savedAt = prefs.getLong("awaiting_since", 0L)
            savedAt > 0L && System.currentTimeMillis() - savedAt < 3 * 60 * 60 * 1000L
        }

        // Сбрасываем флаг
        LauncherReturnTracker.firedByScriptlet = false

        // The timestamp is removed on every resume, so one wait is counted at most once.
        val editor = prefs.edit().remove("awaiting_since")
        if (returned) {
            LauncherReturnTracker.returnedFromLauncher = true
            editor.putBoolean("return_pending", true)
        }
        editor.apply()

        if (returned) {
            // Incrementing yields a new value each time, so observers react to every return.
            LauncherReturnTracker.triggerAd.value++
        }

    }

    override fun onStart() {
        super.onStart()
        val manager = adManager as CasAdManager
        if (manager.isFullscreenShowing.value || manager.isRewardedShowing.value) {
            Log.d("ADS", "App open skipped: another fullscreen ad is on screen")
            return
        }
        val now = System.currentTimeMillis()
        // Skips the app-open ad within 30,000 ms of the last recorded show time, which is updated
        // below.
        if (now - manager.lastInterstitialInteractionTime < 30_000) return
        val appOpen = manager.appOpenAd
        if (appOpen != null && appOpen.isLoaded) {
            manager.isFullscreenShowing.value = true
            appOpen.show(this)
            manager.lastInterstitialInteractionTime = now
        }
    }
}
