/*
 * Requirement flags decoded by kotlinx.serialization from snake_case keys; every field has a
 * default, so a missing key decodes to null or false.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Requirements(
    @SerialName("mc_from") val mcFrom: String? = null,
    @SerialName("two_files") val twoFiles: Boolean = false,
    @SerialName("resources_too") val resourcesToo: Boolean = false,
    @SerialName("achievements_off") val achievementsOff: Boolean = false,
)
