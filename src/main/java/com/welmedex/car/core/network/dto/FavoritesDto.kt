/*
 * Decodes a favorites response; any missing field falls back to an empty list, zero or an empty
 * map.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoritesDto(
    val items: List<ModPreviewDto> = emptyList(),
    val total: Int = 0,
    @SerialName("counts_by_type") val countsByType: Map<String, Int> = emptyMap(),
)
