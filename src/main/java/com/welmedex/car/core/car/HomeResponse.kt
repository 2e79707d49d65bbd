/*
 * Serializable wrapper around one list, empty when the sections key is absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class HomeResponse(
    val sections: List<@Contextual Any> = emptyList(),
)
