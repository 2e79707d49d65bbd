package unnamed

import android.content.Context
import com.cleversolutions.ads.CasFullscreenAd
import java.util.ArrayDeque
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Loads the app-open and interstitial ads through the CAS SDK and keeps the state that
 * MainActivity reads and resets. A request is a callback waiting for an interstitial.
 */
class CasAdManager(private val context: Context) : AdManager {
    val pendingRequests = ArrayDeque<() -> Unit>()
    val activeRequests = mutableSetOf<() -> Unit>()
    var timerJob: Job? = null
    var loadJob: Job? = null
    var retryJob: Job? = null
    var retryCount = 0
    var loadCount = 0
    var isLoading = false
    val isFullscreenShowing = MutableStateFlow(false)
    val isRewardedShowing = MutableStateFlow(false)
    var appOpenAd: CasFullscreenAd? = null
    var interstitialAd: CasFullscreenAd? = null
    var lastInterstitialInteractionTime = 0L

    init {
        load()
    }

    /** Loads both ads; closing either one ends the fullscreen state and loads it again. */
    fun load() {
        isLoading = true
        loadCount++
        appOpenAd = CasFullscreenAd(context, "app_open").apply { load() }
        interstitialAd = CasFullscreenAd(context, "interstitial").apply { load() }
        listOfNotNull(appOpenAd, interstitialAd).forEach { ad ->
            ad.onDismissed = { isFullscreenShowing.value = false; ad.load() }
        }
        isLoading = false
    }

    /** Drops a request without an ad: its callback runs so the caller goes on. */
    fun cancelRequest(request: () -> Unit) {
        activeRequests.remove(request)
        request()
    }
}
