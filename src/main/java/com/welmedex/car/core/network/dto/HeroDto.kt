package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

// Hero mod plus a `kind` label; the label defaults to "popular" when absent.
@Serializable
data class HeroDto(
    val mod: ModPreviewDto,
    val kind: String = "popular",
)
