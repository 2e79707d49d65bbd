/*
 * Serializable settings with snake_case JSON keys; an absent shelf minimum decodes as 3, absent
 * game strings as empty.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarDicts(
    @SerialName("shelves_min_tiles") val shelvesMinTiles: Int = 3,
    @SerialName("game_strings") val gameStrings: Map<String, String> = emptyMap(),
)
