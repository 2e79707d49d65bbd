/*
 * Rating response; absent fields decode to an empty RatingDto and a null my_rating.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RateResponseDto(
    val rating: RatingDto = RatingDto(),
    @SerialName("my_rating") val myRating: Int? = null,
)
