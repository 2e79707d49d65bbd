/*
 * Pairs a mod preview with its rank; a missing rank decodes as 0.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RankedModDto(
    val rank: Int = 0,
    val mod: ModPreviewDto,
)
