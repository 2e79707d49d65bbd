package com.welmedex.car.core.car

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Steps for a car in three sections: enabling the pack, getting the vehicle, and boarding and driving it.
 * Every field is optional in the JSON.
 */
@Serializable
data class Steps(
    @SerialName("enable_pack") val enablePack: EnablePack = EnablePack(),
    val get: GetSteps = GetSteps(),
    /** Steps to get in. */
    val board: List<Step> = emptyList(),
    /** Steps to drive. */
    val drive: List<Step> = emptyList(),
    /** Exit step, if any. */
    val exit: Step? = null,
    /** Source of the steps, if any. */
    val source: String? = null,
) {
    /** True when the pack, get, board and drive sections are all empty. */
    val isEmpty: Boolean
        get() = enablePack.newWorld.isEmpty() && enablePack.ownWorld.isEmpty() &&
                get.creative.isEmpty() && get.survival.isEmpty() &&
                board.isEmpty() && drive.isEmpty()
}
