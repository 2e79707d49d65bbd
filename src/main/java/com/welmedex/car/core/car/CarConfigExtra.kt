/*
 * Serializable wrapper whose dicts falls back to CarDicts() when the key is absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class CarConfigExtra(
    val dicts: CarDicts = CarDicts(),
)
