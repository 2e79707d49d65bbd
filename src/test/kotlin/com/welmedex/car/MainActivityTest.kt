/*
 * Robolectric tests of how MainActivity starts and resets the CasAdManager and how it counts
 * returns from the launcher. State sits in the "minecraft_launcher" preferences (awaiting_since,
 * return_pending) and in LauncherReturnTracker.triggerAd. The manager belongs to the app
 * component, so one instance outlives each activity, and these tests read it across restarts. Ad
 * shows are spaced by lastInterstitialInteractionTime, which the tests move back 31 seconds to
 * pass the 30-second gap.
 */
package com.welmedex.car

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.CasAdManager
import unnamed.LauncherReturnTracker

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // Runs the activity's Compose content on the test's recomposer, so none is left pending for later tests.
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The same preferences file the activity reads.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("minecraft_launcher", Context.MODE_PRIVATE)

    @Test
    fun startShowsAppOpenAdAgainAfterDismissAndResumeCountsLauncherReturn() {
        // A wait started two hours ago is counted as a return when the activity starts.
        prefs.edit().putLong("awaiting_since", System.currentTimeMillis() - 2 * 60 * 60 * 1000L).apply()
        // triggerAd keeps its value across tests, so the check compares it with this value instead
        // of a fixed number.
        val before = LauncherReturnTracker.triggerAd.value

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        val manager = controller.get().adManager as CasAdManager
        // The app-open ad is shown on start, so it is no longer loaded.
        assertTrue(manager.isFullscreenShowing.value)
        assertFalse(manager.appOpenAd!!.isLoaded)
        // The return is counted once, the wait key is removed and return_pending is set.
        assertEquals(before + 1, LauncherReturnTracker.triggerAd.value)
        assertFalse(prefs.contains("awaiting_since"))
        assertTrue(prefs.getBoolean("return_pending", false))

        // Dismissing the dialog runs the ad's onDismissed, which ends the fullscreen state and
        // loads the ad again. idle() runs the work that this posts.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isFullscreenShowing.value)
        // Moves the last show 31 seconds into the past so the next start may show again.
        manager.lastInterstitialInteractionTime -= 31_000
        controller.stop().start()
        assertTrue(manager.isFullscreenShowing.value)

        controller.pause().stop().destroy()
        manager.lastInterstitialInteractionTime -= 31_000
        // A new activity gets the same manager. Its injection reloads the ads that destroy
        // cleared, and the app-open ad is shown again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(manager.isFullscreenShowing.value)
        assertFalse(manager.appOpenAd!!.isLoaded)
    }

    @Test
    fun staleWaitIsNotCountedAndDestroyResetsManager() {
        // A wait started four hours ago is too old to count, but its key is still removed.
        prefs.edit().putLong("awaiting_since", System.currentTimeMillis() - 4 * 60 * 60 * 1000L).apply()
        val before = LauncherReturnTracker.triggerAd.value
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = controller.get().adManager as CasAdManager
        var cancelled = false
        // A queued request. Destroying the activity must run its callback so the caller goes on.
        manager.pendingRequests.add { cancelled = true }
        manager.isFullscreenShowing.value = false
        // Marked not showing and loaded, so only the 30-second gap keeps the ad from showing on
        // restart.
        manager.appOpenAd!!.load()

        // Within 30 s of the last show the app-open ad stays unshown.
        controller.stop().start()
        assertTrue(manager.appOpenAd!!.isLoaded)
        assertEquals(before, LauncherReturnTracker.triggerAd.value)
        assertFalse(prefs.contains("awaiting_since"))

        controller.pause().stop().destroy()
        // Destroy ran the queued callback, emptied the queue and reset the ad and its load count.
        assertTrue(cancelled)
        assertTrue(manager.pendingRequests.isEmpty())
        assertNull(manager.appOpenAd)
        assertEquals(0, manager.loadCount)
    }
}
