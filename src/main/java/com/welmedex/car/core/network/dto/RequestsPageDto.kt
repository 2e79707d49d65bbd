/*
 * Holds one decoded page of string items plus paging numbers; keys missing from the JSON fall back
 * to page 1 of 20.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotations map the snake_case keys per_page and has_more.
 */
@Serializable
internal data class RequestsPageDto(
    val items: List<String> = emptyList(),
    val page: Int = 1,
    @SerialName("per_page") val perPage: Int = 20,
    val total: Int = 0,
    @SerialName("has_more") val hasMore: Boolean = false,
)
