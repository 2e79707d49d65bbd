/*
 * Fetches one job's file into files/downloads and keeps a JSON list of finished files in the
 * "downloads" shared preferences. download writes into a .part file beside the target and reports
 * bytes and total through onProgress. An HTTP error moves on to the next URL and keeps the part. A
 * verified part is renamed into place and passed to record, which rewrites the list that downloads
 * reads back.
 */
package com.welmedex.car.core.platform.download

import android.content.Context
import com.welmedex.car.core.data.prefs.LocalDownload
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DownloadFailure
import unnamed.DownloadFailureReason
import unnamed.DownloadResult
import unnamed.DownloadSuccess

/**
 * Скачивает файл задания в app storage: адреса пробуются по порядку, начиная с [download]'s
 * start; обрыв сети оставляет .part-файл, и следующий запуск докачивает его через Range.
 * Готовый файл проверяется по size и sha1 (если заданы) и записывается в [LocalDownload].
 */
class DownloadEngine(
    private val context: Context,
    private val client: OkHttpClient,
    private val json: Json,
) {

    /**
     * start is the index in the URL list to try first; a start at or past its size skips the loop
     * and returns the initial failure.
     */
    internal suspend fun download(
        job: DownloadJob,
        start: Int,
        onProgress: (Long, Long) -> Unit,
    ): DownloadResult = withContext(Dispatchers.IO) {
        val task = job.toTask()
        val urls = listOf(task.url) + task.mirrors
        val dir = File(context.filesDir, "downloads").apply { mkdirs() }
        // Without a filename the target is named from itemId and ext, falling back to bin: item 12
        // with neither gives "12.bin".
        val file = File(dir, task.filename ?: "${task.itemId}.${task.ext ?: "bin"}")
        val part = File(dir, file.name + ".part")
        // Returned only if no URL is tried, since every loop pass either returns or overwrites it.
        var failure = DownloadFailure(DownloadFailureReason.HTTP_ERROR, null, missing = true, partial = false)
        for (index in start until urls.size) {
            val url = urls[index]
            val request = Request.Builder().url(url)
            // A part left by an earlier failure is continued from its length: 4000 bytes present
            // sends bytes=4000-.
            if (part.length() > 0) request.header("Range", "bytes=${part.length()}-")
            val fetched = try {
                client.newCall(request.build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Keeps the part file for the next URL; missing is true only for 404, and
                        // partial tells whether bytes remain.
                        failure = DownloadFailure(
                            DownloadFailureReason.HTTP_ERROR, null, response.code == 404, part.length() > 0,
                        )
                        return@use false
                    }
                    // 206 continues the part file; a full answer starts it over.
                    val append = response.code == 206
                    val body = response.body!!
                    val offset = if (append) part.length() else 0L
                    // Progress counts from the existing offset: 4000 kept bytes plus a
                    // Content-Length of 6000 gives total 10000; with no length, the task size is
                    // used.
                    val total = if (body.contentLength() >= 0) offset + body.contentLength() else task.size
                    FileOutputStream(part, append).use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            var bytes = offset
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                bytes += read
                                onProgress(bytes, total)
                            }
                        }
                    }
                    true
                }
            } catch (e: IOException) {
                // Другие зеркала без сети не помогут: повтор продолжит с этого адреса.
                return@withContext DownloadFailure(
                    DownloadFailureReason.NO_NETWORK, url, missing = false, partial = part.length() > 0,
                )
            }
            if (!fetched) continue
            val reason = when {
                // Each check runs only when the task sets it: the size check when size is above 0,
                // and the sha1 check when sha1 is non-null. The sha1 comparison ignores case
                // against the lowercase hex from sha1().
                task.size > 0 && part.length() != task.size -> DownloadFailureReason.SIZE_MISMATCH
                task.sha1 != null && !sha1(part).equals(task.sha1, ignoreCase = true) -> DownloadFailureReason.SHA1_MISMATCH
                else -> null
            }
            if (reason == null) {
                // Any older file of the same name is deleted first, so the verified part takes its
                // place.
                file.delete()
                part.renameTo(file)
                record(task.itemId, task.ext ?: file.extension, file)
                return@withContext DownloadSuccess(file)
            }
            // A bad part is dropped, so the next URL starts without a Range header; the failure
            // names that next URL, or null after the last.
            part.delete()
            failure = DownloadFailure(reason, urls.getOrNull(index + 1), missing = false, partial = false)
        }
        failure
    }

    /** Загрузки, записанные движком, для экрана Garage. */
    fun downloads(): List<LocalDownload> =
        prefs().getString(KEY_LOCAL, null)?.let { json.decodeFromString<List<LocalDownload>>(it) }.orEmpty()

    private fun record(modId: Int, type: String, file: File) {
        val entry = LocalDownload(modId, type, file.absolutePath, file.name, file.length(), System.currentTimeMillis())
        // An entry for the same path is replaced and the new one appended last, so downloading a
        // file again leaves one record.
        val list = downloads().filterNot { it.filePath == entry.filePath } + entry
        prefs().edit().putString(KEY_LOCAL, json.encodeToString(list)).apply()
    }

    private fun prefs() = context.getSharedPreferences("downloads", Context.MODE_PRIVATE)

    private fun sha1(file: File): String {
        val digest = MessageDigest.getInstance("SHA-1")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Two lowercase hex digits per byte, 40 characters for SHA-1.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val KEY_LOCAL = "local_downloads"
    }
}
