/*
 * Feedback body pairing a numeric rating with a message; neither has a default.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackBody(
    val rating: Int,
    val message: String,
)
