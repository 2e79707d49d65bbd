package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ярлыки товара. Любой из них может прийти = true.
 */
@Serializable
data class BadgesDto(
    val hot: Boolean = false,
    @SerialName("new") val new: Boolean = false,
    val updated: Boolean = false,
    @SerialName("editor_choice") val editorChoice: Boolean = false,
)
