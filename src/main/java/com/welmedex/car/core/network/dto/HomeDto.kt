/*
 * Holds a kotlinx.serialization payload of one optional hero, four mod lists and category rows, with snake_case
 * keys mapped by SerialName; any missing key decodes to null or an empty list.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeDto(
    val hero: HeroDto? = null,
    @SerialName("popular_now") val popularNow: List<ModPreviewDto> = emptyList(),
    @SerialName("top_week") val topWeek: List<ModPreviewDto> = emptyList(),
    @SerialName("new") val new: List<ModPreviewDto> = emptyList(),
    val recommended: List<ModPreviewDto> = emptyList(),
    val categories: List<HomeCategoryDto> = emptyList()
)
