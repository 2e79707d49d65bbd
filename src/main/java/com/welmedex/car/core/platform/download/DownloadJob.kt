package com.welmedex.car.core.platform.download

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import unnamed.DownloadTask

/**
 * Описание загрузки, передаваемое в [PlatformDownloadWorker] одним экстрой-полем (JSON).
 * Несёт всё, что нужно движку и воркеру: само задание на скачивание ([DownloadTask]),
 * метаданные и человекочитаемое имя для notification.
 */
@Serializable
internal data class DownloadJob(
    val itemId: Int,
    val url: String,
    val mirrors: List<String> = emptyList(),
    val filename: String? = null,
    val size: Long = 0L,
    val sha1: String? = null,
    val ext: String? = null,
    val title: String? = null,
    val meta: JsonObject? = null,
) {
    /** Задание на скачивание из полей загрузки (без title и meta). */
    fun toTask() = DownloadTask(
        itemId,
        url,
        mirrors,
        filename,
        size,
        sha1,
        ext,
    )
}
