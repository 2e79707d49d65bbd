/*
 * Holds problem notes under three optional JSON keys, each defaulting to an empty list, plus a
 * companion list of those keys.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Common problem sections. Each key is optional and defaults to an empty list.
 * [keys] lists the known section keys.
 */
@Serializable
data class Troubleshoot(
    @SerialName("not_in_game") val notInGame: List<String> = emptyList(),
    @SerialName("cant_board") val cantBoard: List<String> = emptyList(),
    @SerialName("wont_drive") val wontDrive: List<String> = emptyList(),
) {
    companion object {
        val keys = listOf("not_in_game", "cant_board", "wont_drive")
    }
}
