/*
 * Serializable record of two lists, a flag and an optional note, read from snake_case keys.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty lists, false or null.
 */
@Serializable
data class EnablePack(
    @SerialName("new_world") val newWorld: List<@Contextual Any> = emptyList(),
    @SerialName("own_world") val ownWorld: List<@Contextual Any> = emptyList(),
    @SerialName("resources_too") val resourcesToo: Boolean = false,
    @SerialName("achievements_note") val achievementsNote: String? = null,
)
