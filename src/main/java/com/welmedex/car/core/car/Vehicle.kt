package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

/**
 * A vehicle description. Every field is optional in the JSON.
 */
@Serializable
data class Vehicle(
    val model: String? = null,
    val name: String = "",
    /** Egg item id, `null` when there is none. */
    val egg: String? = null,
    /** Vehicle kind. */
    val kind: String? = null,
    /** Number of seats. */
    val seats: Int? = null,
    val renders: List<String> = emptyList(),
)
