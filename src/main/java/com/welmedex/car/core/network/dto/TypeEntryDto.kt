/*
 * Carries one entry of alias, title and count; a missing alias decodes as addon.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class TypeEntryDto(
    val alias: String = "addon",
    val title: String = "",
    val count: Int = 0,
)
