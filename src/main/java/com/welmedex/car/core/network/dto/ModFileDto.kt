/*
 * Describes one entry of ModDetailDto.files. Every field has a default, so an empty JSON object
 * decodes, with sizeBytes left null.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModFileDto(
    val name: String = "",
    val url: String = "",
    val ext: String = "",
    @SerialName("size_bytes")
    val sizeBytes: Long? = null,
    @SerialName("size_human")
    val sizeHuman: String = ""
)
