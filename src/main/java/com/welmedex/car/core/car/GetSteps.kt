/*
 * Serializable record of two lists and an optional note stored under the survival_note key.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Elements need a contextual serializer registered for Any.
 */
@Serializable
data class GetSteps(
    val creative: List<@Contextual Any> = emptyList(),
    val survival: List<@Contextual Any> = emptyList(),
    @SerialName("survival_note") val survivalNote: String? = null,
)
