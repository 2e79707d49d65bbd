/*
 * A missing format decodes to an empty string, while a missing min_mc_version key leaves
 * minMcVersion null.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InstallGuideDto(
    val format: String = "",
    @SerialName("min_mc_version") val minMcVersion: String? = null
)
