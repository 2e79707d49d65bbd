/*
 * Serializable key and text pair, both defaulting to empty strings.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class Caveat(val key: String = "", val text: String = "")
