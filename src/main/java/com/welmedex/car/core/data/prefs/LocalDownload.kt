package com.welmedex.car.core.data.prefs

import kotlinx.serialization.Serializable

/** Сохранённый локальный файл на диске устройства. */
@Serializable
data class LocalDownload(
    val modId: Int,
    val type: String,
    val filePath: String, // путь к файлу
    val fileName: String,
    val sizeBytes: Long,
    val downloadedAt: Long,
)
