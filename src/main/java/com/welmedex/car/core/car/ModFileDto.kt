/*
 * Serializable record for one mod file; every property has a default, so decoding tolerates absent
 * keys.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class ModFileDto(
    val url: String = "",
    val filename: String? = null,
    val name: String? = null,
    val size: Long = 0,
    val ext: String? = null,
    val primary: Boolean = false,
    /** SHA-1 файла (nullable). */
    val sha1: String? = null,
)
