/*
 * Serializable counts plus item strings; every field has a default, so absent keys decode.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class Vehicles(
    val count: Int = 0,
    val models: Int = 0,
    val more: Int = 0,
    val items: List<String> = emptyList(),
)
