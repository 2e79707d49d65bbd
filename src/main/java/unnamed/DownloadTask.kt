package unnamed

/** What the download engine fetches: the main URL, its mirrors and the expected file. */
data class DownloadTask(
    val itemId: Int,
    val url: String,
    val mirrors: List<String>,
    val filename: String?,
    val size: Long,
    val sha1: String?,
    val ext: String?,
)
