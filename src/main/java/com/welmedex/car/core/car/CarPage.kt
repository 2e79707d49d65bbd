/*
 * One serializable page of Caveat items; missing fields decode as no items, total 0, has_more
 * false, page 1.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarPage(
    val items: List<Caveat> = emptyList(),
    val total: Int = 0,
    @SerialName("has_more") val hasMore: Boolean = false,
    val page: Int = 1,
)
