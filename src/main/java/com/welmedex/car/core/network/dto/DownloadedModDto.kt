/*
 * Holds one downloaded mod as decoded from JSON by kotlinx.serialization. The @SerialName
 * annotations map snake_case keys to these properties, and the nullable fields stay null when
 * their keys are absent.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so an object without "id" fails to decode. Any other missing key takes
 * the value given here; for example, a missing type becomes "addon".
 */
@Serializable
data class DownloadedModDto(
    val id: Int,
    val title: String = "",
    val type: String = "addon",
    val image: String? = null,
    @SerialName("minecraft_versions") val minecraftVersions: List<String> = emptyList(),
    @SerialName("installs_count") val installsCount: Int = 0,
    val rating: RatingDto = RatingDto(),
    @SerialName("total_size_bytes") val totalSizeBytes: Long? = null,
    @SerialName("total_size_human") val totalSizeHuman: String = "",
    val badges: BadgesDto = BadgesDto(),
    val version: String? = null,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("updated_at") val updatedAt: String = "",
    @SerialName("downloaded_at") val downloadedAt: String = "",
    @SerialName("version_at_install") val versionAtInstall: String? = null,
    @SerialName("has_update") val hasUpdate: Boolean = false,
)
