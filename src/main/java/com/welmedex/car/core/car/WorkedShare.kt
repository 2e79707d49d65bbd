/*
 * Serializable pair of pct and n; decoding fails if pct is absent.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

@Serializable
data class WorkedShare(val pct: Int, val n: Int = 0)
