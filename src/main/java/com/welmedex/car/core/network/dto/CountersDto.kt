/*
 * Serializable set of three integer counters; any field missing from decoded input becomes zero.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CountersDto(
    val installed: Int = 0,
    val favorites: Int = 0,
    val requests: Int = 0,
)
