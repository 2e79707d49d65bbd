/*
 * Serializable min/max pair kept as strings; either bound is null when absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class McRange(val min: String? = null, val max: String? = null)
