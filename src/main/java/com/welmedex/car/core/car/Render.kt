/*
 * Serializable render record; missing keys decode to an empty url, zero w and h, and a null view.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class Render(val url: String = "", val w: Int = 0, val h: Int = 0, val view: String? = null)
