/*
 * Feature flags for requests and ratings; a flag missing from the payload counts as enabled.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeaturesDto(
    @SerialName("requests_enabled") val requestsEnabled: Boolean = true,
    @SerialName("ratings_enabled") val ratingsEnabled: Boolean = true,
)
