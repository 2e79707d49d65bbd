/*
 * Similar work entry decoded from JSON.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so the JSON must supply it.
 */
@Serializable
data class SimilarWorks (
    @SerialName("id") val id: Int,
    val title: String = "",
    @SerialName("mc_from") val mcFrom: String? = null,
)
