/*
 * An entry whose id must be present when decoded, while title may be omitted.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchMod(
    @SerialName("id") val id: Int,
    @SerialName("t") val title: String = "",
)
