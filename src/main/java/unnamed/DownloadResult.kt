package unnamed

import java.io.File

/** Outcome of one run of the download engine. */
sealed interface DownloadResult

data class DownloadSuccess(val file: File) : DownloadResult

/**
 * [nextUrl] is the address a later run resumes from, [missing] tells that the server has no such
 * file, and [partial] that the received bytes were kept for a resume.
 */
data class DownloadFailure(
    val reason: DownloadFailureReason,
    val nextUrl: String?,
    val missing: Boolean,
    val partial: Boolean,
) : DownloadResult

enum class DownloadFailureReason { NO_NETWORK, HTTP_ERROR, SIZE_MISMATCH, SHA1_MISMATCH }
