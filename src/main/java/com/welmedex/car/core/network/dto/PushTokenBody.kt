/*
 * Serializable request body that sends a push token, language and timezone offset under snake_case
 * JSON keys.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushTokenBody(
    @SerialName("fcm_token") val fcmToken: String,
    val language: String,
    @SerialName("timezone_offset") val timezoneOffset: Int,
)
