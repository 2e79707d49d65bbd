package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

/**
 * Единый конфиг рекламы для AdMob / CAS / Yandex.
 */
@Serializable
data class AdNetworksDto(
    val admob: AdNetworkDto = AdNetworkDto(),
    val cas: AdNetworkDto = AdNetworkDto(),
    val yandex: AdNetworkDto = AdNetworkDto(),
)
