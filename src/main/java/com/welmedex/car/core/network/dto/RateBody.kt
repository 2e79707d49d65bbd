/*
 * Serializable request body that carries a star count for a rating.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RateBody(val stars: Int)
