/*
 * Carries a list of downloaded mods with two server-sent counts.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys give an empty list and zeros. Neither count is computed from items.
 */
@Serializable
data class DownloadsDto(
    val items: List<DownloadedModDto> = emptyList(),
    val total: Int = 0,
    @SerialName("updates_available") val updatesAvailable: Int = 0,
)
