/*
 * Holds one car as decoded by kotlinx.serialization, with @SerialName mapping snake_case JSON keys
 * to properties; shelves, badges and worksOn stay raw JsonElement lists, leaving their inner shape
 * to readers.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only id has no default, so input without id fails to decode; any other missing key takes its
 * default, e.g. status becomes "ok".
 */
@Serializable
data class CarCard(
    val id: Int,
    val title: String = "",
    val logo: String? = null,
    val cover: String? = null,
    val render: Render? = null,
    val kind: String? = null,
    @SerialName("pack_kind") val packKind: String? = null,
    val mc: McRange = McRange(),
    val rating: Rating = Rating(),
    val installs: Long = 0,
    val status: String = "ok",
    @SerialName("models_count") val modelsCount: Int? = null,
    val shelves: List<JsonElement> = emptyList(),
    @SerialName("drive_class") val driveClass: String? = null,
    val badges: List<JsonElement> = emptyList(),
    @SerialName("size_bytes") val sizeBytes: Long? = null,
    @SerialName("works_on") val worksOn: List<JsonElement> = emptyList(),
    @SerialName("worked_share") val workedShare: WorkedShare? = null,
    @SerialName("more_for_world") val moreForWorld: Boolean = false,
)
