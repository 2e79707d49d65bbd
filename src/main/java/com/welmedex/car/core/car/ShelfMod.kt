package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Один мод (`id` + `mc_from`) */
@Serializable
data class ShelfMod (
    @SerialName("id") val id: Int,
    @SerialName("mc_from") val mcFrom: String? = null,
)
