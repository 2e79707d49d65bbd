/*
 * Decodes key details: needed defaults to false and the other fields to null when absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class KeyInfo(
    val needed: Boolean = false,
    val name: String? = null,
    val survival: Boolean? = null,
    val text: String? = null,
)
