package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Шаг инструкции: текст и необязательный класс иконки.
 */
@Serializable
data class Step (
    val text: String = "",
    @SerialName("icon_class") val iconClass: String? = null,
)
