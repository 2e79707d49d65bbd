/*
 * Outbox has no state; its nested serializable Entry requires path, body and at.
 */
package com.welmedex.car.core.car

import kotlinx.serialization.Serializable

class Outbox {
    @Serializable data class Entry(val path: String, val body: String, val at: Long)

}
