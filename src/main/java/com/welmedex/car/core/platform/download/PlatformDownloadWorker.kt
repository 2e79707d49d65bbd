/*
 * Runs one download as a WorkManager job. It decodes a DownloadJob from JSON in the input data,
 * gets the download engine through a Hilt entry point, and maps the engine's result to a
 * WorkManager Result. Engine progress callbacks are throttled, then published both as WorkManager
 * progress data and as a per-item notification. That notification is cancelled in a finally block
 * on success, failure or exception. Network failures are retried up to a limit; any other failure
 * returns the reason, next URL, missing and partial state as output data.
 */
package com.welmedex.car.core.platform.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.welmedex.car.R
import dagger.hilt.android.EntryPointAccessors
import unnamed.DownloadFailure
import unnamed.DownloadFailureReason
import unnamed.DownloadSuccess
import unnamed.DownloadWorkerEntryPoint

/**
 * Воркер загрузки.
 *
 * Скачивание целиком делает [DownloadEngine]: здесь только обёртка (notification,
 * прогресс в WorkData). Воркер поверх добавляет retry на сетевых сбоях — тогда [doWork]
 * возвращает [Result.retry].
 */
class PlatformDownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /** Время последнего обновления progress/notification. */
    private var lastProgressAt = 0L

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            DownloadWorkerEntryPoint::class.java,
        )
        // If the key is absent, orEmpty gives an empty string, decoding throws, and the worker
        // fails with no output data and no retry.
        val job = runCatching {
            entryPoint.json().decodeFromString(
                DownloadJob.serializer(),
                inputData.getString(KEY_JOB).orEmpty(),
            )
        }.getOrElse { return Result.failure() }
        // Shows a 0% notification before the engine reports any bytes; when size is 0 the bar is
        // indeterminate.
        notifyProgress(job, 0L, job.size)

        val result = try {
            // Defaults to 0 when the caller set no start value; it is passed to the engine
            // unchanged.
            val start = inputData.getInt(KEY_START, 0)
            entryPoint.downloadEngine().download(job, start) { bytes, total ->
                onProgress(job, bytes, total)
            }
        } finally {
            // Uses the same id as notifyProgress. runCatching keeps a cancel error from replacing
            // the engine's result or exception.
            runCatching { notificationManager().cancel(job.itemId + NOTIFICATION_BASE) }
        }

        return when (result) {
            is DownloadSuccess -> Result.success(
                workDataOf(KEY_PATH to result.file.absolutePath),
            )

            is DownloadFailure -> {
                // Сетевой сбой повторяем, пока не исчерпаны попытки; иначе отдаём наверх
                // причину и состояние загрузки.
                if (result.reason == DownloadFailureReason.NO_NETWORK && runAttemptCount < MAX_NETWORK_RETRIES) {
                    // runAttemptCount starts at 0, so runs 0 through 7 retry, and a ninth failing
                    // run returns failure.
                    Result.retry()
                } else {
                    Result.failure(
                        workDataOf(
                            KEY_FAILURE to result.reason.name,
                            KEY_NEXT_URL to result.nextUrl,
                            KEY_MISSING to result.missing,
                            KEY_PARTIAL to result.partial,
                        ),
                    )
                }
            }
        }
    }

    /**
     * WorkData/notification обновляем не чаще [PROGRESS_EVERY_MS].
     */
    private fun onProgress(job: DownloadJob, bytes: Long, total: Long) {
        val now = System.currentTimeMillis()
        // The first callback always passes, because lastProgressAt starts at 0. Callbacks at
        // 1000.2 s and 1000.7 s publish only the first, so the final bytes may never be shown.
        if (now - lastProgressAt < PROGRESS_EVERY_MS) return
        lastProgressAt = now
        setProgressAsync(workDataOf(KEY_BYTES to bytes, KEY_TOTAL to total))
        notifyProgress(job, bytes, total)
    }

    private fun notificationManager(): NotificationManager =
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * runCatching keeps a notification error from aborting the download or the progress callback.
     */
    private fun notifyProgress(job: DownloadJob, bytes: Long, total: Long) = runCatching {
        val manager = notificationManager()
        // The channel is created once on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            manager.getNotificationChannel(CHANNEL) == null
        ) {
            val channel = NotificationChannel(
                CHANNEL,
                applicationContext.getString(R.string.download_channel_name),
                NotificationManager.IMPORTANCE_LOW,
            )
            manager.createNotificationChannel(channel)
        }
        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 25. coerceIn clamps
        // the value if bytes exceed total.
        val progress = if (total > 0L) {
            (bytes * 100 / total).toInt().coerceIn(0, 100)
        } else {
            0
        }
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL).apply {
            setSmallIcon(R.drawable.ic_push)
            setContentTitle(job.title ?: applicationContext.getString(R.string.download_notification_title))
            setContentText(applicationContext.getString(R.string.download_notification_progress, progress))
            // The bar is indeterminate when the total size is unknown (0 or less).
            setProgress(100, progress, total <= 0L)
            setOngoing(false)
            setOnlyAlertOnce(true)
            setSilent(true)
        }.build()
        // Per-item id: параллельные загрузки показываются отдельными строками, а не
        // затирают друг друга.
        manager.notify(job.itemId + NOTIFICATION_BASE, notification)
    }

    companion object {
        const val KEY_JOB = "job"
        const val KEY_BYTES = "bytes"
        const val KEY_TOTAL = "total"
        const val KEY_PATH = "path"
        const val KEY_START = "start"
        const val KEY_FAILURE = "failure"
        const val KEY_NEXT_URL = "next_url"
        const val KEY_MISSING = "missing"
        const val KEY_PARTIAL = "partial"

        private const val PROGRESS_EVERY_MS = 1_000L
        private const val MAX_NETWORK_RETRIES = 8
        private const val NOTIFICATION_BASE = 40_000
        private const val CHANNEL = "downloads"
    }
}
