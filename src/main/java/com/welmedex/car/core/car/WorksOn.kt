/*
 * Serializable holder of optional mc_from and mc_to strings plus a state string.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When absent, state decodes as "ok".
 */
@Serializable
data class WorksOn(
    @SerialName("mc_from") val mcFrom: String? = null,
    @SerialName("mc_to") val mcTo: String? = null,
    val state: String = "ok",
)
