package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Баннер: полный вариант и миниатюра. */
@Serializable
data class BannerDto(
    @SerialName("full") val full: String? = null,
    @SerialName("thumb") val thumb: String? = null,
)
