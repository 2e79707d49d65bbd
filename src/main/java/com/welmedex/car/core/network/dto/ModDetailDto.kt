/*
 * Holds the detail record of a mod as decoded from JSON by kotlinx.serialization. It nests a list
 * of ModFileDto entries alongside other DTOs. Snake_case JSON keys map onto camelCase properties
 * through @SerialName.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails when that key is absent. Any other absent key takes
 * its default; for example, type becomes "addon" and totalSizeBytes stays null.
 */
@Serializable
data class ModDetailDto(
    val id: Int,
    val title: String = "",
    val type: String = "addon",
    val image: String? = null,
    @SerialName("minecraft_versions")
    val minecraftVersions: List<String> = emptyList(),
    @SerialName("installs_count")
    val installsCount: Int = 0,
    val rating: RatingDto = RatingDto(),
    @SerialName("total_size_bytes")
    val totalSizeBytes: Long? = null,
    @SerialName("total_size_human")
    val totalSizeHuman: String = "",
    val badges: BadgesDto = BadgesDto(),
    val version: String? = null,
    @SerialName("created_at")
    val createdAt: String = "",
    @SerialName("updated_at")
    val updatedAt: String = "",
    val description: String = "",
    val screenshots: List<String> = emptyList(),
    val files: List<ModFileDto> = emptyList(),
    val categories: List<String> = emptyList(),
    val similars: List<String> = emptyList(),
    @SerialName("install_guide")
    val installGuide: InstallGuideDto = InstallGuideDto()
)
