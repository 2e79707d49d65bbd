/*
 * Serializable rating in which avg stays null and count stays zero when absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class Rating(val avg: Double? = null, val count: Int = 0)
