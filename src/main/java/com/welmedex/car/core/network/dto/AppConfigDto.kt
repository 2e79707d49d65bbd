package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** DTO конфигурации приложения. */
@Serializable
data class AppConfigDto(
    val app: AppInfoDto = AppInfoDto(),
    val ads: AdNetworksDto = AdNetworksDto(),
    val types: List<String> = emptyList(),
    val categories: List<String> = emptyList(),
    @SerialName("minecraft_versions") val minecraftVersions: List<String> = emptyList(),
    val legal: LegalDto = LegalDto(),
    val features: FeaturesDto = FeaturesDto(),
)
