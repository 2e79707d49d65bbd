package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

/**
 * Ссылка на категорию.
 */
@Serializable
data class CategoryRefDto(
    val id: Int,
    val title: String = "",
)
