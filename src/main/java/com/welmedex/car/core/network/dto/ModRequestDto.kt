/*
 * Holds one mod request for kotlinx.serialization, with @SerialName mapping the snake_case keys.
 * Every field except id has a default, and modId stays null when the key is missing.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModRequestDto(
    val id:        Int,
    val text:      String  = "",
    val type:      String  = "addon",
    val votes:     Int     = 0,
    val status:    String  = "approved",
    @SerialName("mod_id")     val modId:    Int?    = null,
    @SerialName("my_vote")    val myVote:   Boolean = false,
    @SerialName("created_at") val createdAt: String = "",
)
