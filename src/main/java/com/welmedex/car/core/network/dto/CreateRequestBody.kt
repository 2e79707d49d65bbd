/*
 * Serializable pair of text and type strings; both must be present when decoding.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateRequestBody(
    val text: String,
    val type: String,
)
