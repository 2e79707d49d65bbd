package unnamed

import com.welmedex.car.core.platform.download.DownloadEngine
import kotlinx.serialization.json.Json

/** What PlatformDownloadWorker takes from the app component. */
interface DownloadWorkerEntryPoint {
    fun json(): Json
    fun downloadEngine(): DownloadEngine
}
