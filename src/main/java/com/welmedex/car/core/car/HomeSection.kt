/*
 * Serializable section of Shelf items plus optional total and more_for_world shelves; every field
 * has a default, so absent keys still decode.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeSection(
    val type: String = "",
    val key: String = "",
    val title: String = "",
    val ranked: Boolean = false,
    val items: List<Shelf> = emptyList(),
    val total: Shelf? = null,
    @SerialName("more_for_world") val moreForWorld: Shelf? = null,
)
