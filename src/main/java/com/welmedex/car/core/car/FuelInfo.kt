/*
 * Serializable pair of optional strings, each null when its key is absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class FuelInfo(
    val item: String? = null,
    val text: String? = null,
)
