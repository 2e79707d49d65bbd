package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

/** Category row with an optional banner. */
@Serializable
data class HomeCategoryDto(
    val id: Int,
    val title: String = "",
    val count: Int = 0,
    val banner: String? = null,
)
