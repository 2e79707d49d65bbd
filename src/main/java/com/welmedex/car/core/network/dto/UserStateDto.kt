/*
 * Gathers the id lists, per-id integer ratings and nested counters into one serializable object.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes to empty collections and a default
 * CountersDto().
 */
@Serializable
internal data class UserStateDto(
    @SerialName("favorite_ids") val favoriteIds: List<String> = emptyList(),
    @SerialName("downloaded_ids") val downloadedIds: List<String> = emptyList(),
    val ratings: Map<String, Int> = emptyMap(),
    @SerialName("request_votes") val requestVotes: List<String> = emptyList(),
    val counters: CountersDto = CountersDto(),
)
