/*
 * Describes one mod entry for kotlinx.serialization. @SerialName maps the snake_case JSON keys to
 * camelCase properties. Every property except id has a default, so a payload that lacks those keys
 * still decodes.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When rating or badges is missing, it becomes a new RatingDto() or BadgesDto() rather than null.
 */
@Serializable
data class ModPreviewDto(
    val id:                 Int,
    val title:              String = "",
    val type:               String = "addon",
    val image:              String? = null,
    @SerialName("minecraft_versions") val minecraftVersions: List<String> = emptyList(),
    @SerialName("installs_count")     val installsCount:     Int    = 0,
    val rating:             RatingDto = RatingDto(),
    @SerialName("total_size_bytes")   val totalSizeBytes:    Long?  = null,
    @SerialName("total_size_human")   val totalSizeHuman:    String = "",
    val badges:             BadgesDto = BadgesDto(),
    val version:            String?   = null,
    @SerialName("created_at")         val createdAt:         String = "",
    @SerialName("updated_at")         val updatedAt:         String = "",
)
