// Stand-in for the Maticoo ad SDK's state and bidding token (an ad service, not the real one).
package com.zmaticoo.sdk.base.common

object ZMaticooAds {
    internal var initialized = false

    fun getSDKVersion() = "2.0.6"

    fun isSdkInitialized() = initialized

    /** A token for the unit id, or null before init. */
    fun getBiddingToken(unitId: String, timestamp: Long): String? =
        if (initialized) "$unitId:$timestamp" else null
}
