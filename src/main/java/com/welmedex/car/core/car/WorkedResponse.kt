/*
 * Serializable response with an ok flag, optional symptom and next, and two string lists.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing keys decode; similarWorks uses serial name similar_works.
 */
@Serializable
data class WorkedResponse(
    val ok: Boolean = true,
    val symptom: String? = null,
    val tips: List<String> = emptyList(),
    @SerialName("similar_works") val similarWorks: List<String> = emptyList(),
    val next: String? = null,
)
