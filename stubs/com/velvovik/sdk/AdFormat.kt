// Stand-in for the mediation core's ad formats (not the real one).
package com.velvovik.sdk

enum class AdFormat(val value: Int) {
    BANNER(0), INTERSTITIAL(1), REWARDED(2), NATIVE(3);

    val isAdView: Boolean get() = this == BANNER
}
