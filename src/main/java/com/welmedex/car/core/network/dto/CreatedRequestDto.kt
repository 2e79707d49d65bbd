/*
 * Serializable id and status; absent fields decode as zero and "pending" respectively.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreatedRequestDto(
    val id: Int = 0,
    val status: String = "pending",
)
