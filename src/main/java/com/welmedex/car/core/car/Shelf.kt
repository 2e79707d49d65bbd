/*
 * Serializable shelf record that holds a list of ShelfMod entries and is decoded from snake_case
 * JSON keys.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any absent key decodes to empty, zero or null.
 */
@Serializable
data class Shelf (
    val key: String = "",
    val title: String = "",
    val image: String? = null,
    val cover: String? = null,
    @SerialName("models_count") val modelsCount: Int? = null,
    val count: Int = 0,
    val mods: List<ShelfMod> = emptyList(),
    @SerialName("fit_from") val fitFrom: String? = null,
)
