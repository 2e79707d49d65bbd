/*
 * Serializable record needing mod_id, with title defaulting empty and why allowed null.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Conflict(@SerialName("mod_id") val modId: Int, val title: String = "", val why: String? = null)
