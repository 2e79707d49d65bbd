package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Информация о приложении (блок `app`). */
@Serializable
data class AppInfoDto(
    val id: Int = 0,
    @SerialName("package_name") val packageName: String = "",
    val name: String = "",
    val version: String = "",
)
