/*
 * Rating summary; absent fields decode as a null average and a zero count.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RatingDto(
    val avg: Double? = null,
    val count: Int = 0,
)
