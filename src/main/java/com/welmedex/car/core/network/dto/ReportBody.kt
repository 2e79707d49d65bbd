/*
 * Report request body that pairs free text with a Minecraft version, sent as minecraft_version.
 */
package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportBody(
    val text: String,
    @SerialName("minecraft_version") val minecraftVersion: String,
)
