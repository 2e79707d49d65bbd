/*
 * A serializable index of four string maps and a SearchMod list, read from the JSON keys given by
 * SerialName.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Empty defaults let a payload omit any key.
 */
@Serializable
data class SearchIndex(
    @SerialName("a") val a: Map<String, String> = emptyMap(),
    @SerialName("s") val s: Map<String, String> = emptyMap(),
    @SerialName("not_here") val notHere: Map<String, String> = emptyMap(),
    @SerialName("not_drivable") val notDrivable: Map<String, String> = emptyMap(),
    @SerialName("mods") val mods: List<SearchMod> = emptyList(),
)
