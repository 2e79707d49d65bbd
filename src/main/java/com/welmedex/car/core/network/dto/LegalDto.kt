/*
 * Maps snake_case JSON keys to a privacy policy URL and a developer email, each an empty string
 * when absent.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LegalDto(
    @SerialName("privacy_policy_url") val privacyPolicyUrl: String = "",
    @SerialName("developer_email") val developerEmail: String = ""
)
