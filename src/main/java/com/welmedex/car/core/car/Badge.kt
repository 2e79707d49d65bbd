/*
 * Serializable badge: type defaults to empty, value optional and nullable.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class Badge(
    val type: String = "",
    val value: String? = null
)
