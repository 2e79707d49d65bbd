package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Shared state of the return-from-launcher detection that MainActivity updates in onResume. */
object LauncherReturnTracker {
    /** Set by the launcher scriptlet; counts as a return outright. */
    @Volatile
    var firedByScriptlet = false

    /** True once a return from the launcher was detected. */
    @Volatile
    var returnedFromLauncher = false

    /** Bumped on each detected return so observers react every time. */
    val triggerAd = MutableStateFlow(0)
}
