package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Запись категории. */
@Serializable
data class CategoryEntryDto(
    val id: Int,
    val title: String = "",
    val count: Int = 0,
    val banner: BannerDto = BannerDto(),
    /** Количество по типам контента. */
    @SerialName("counts_by_type") val countsByType: Map<ContentType, Int> = emptyMap(),
)
