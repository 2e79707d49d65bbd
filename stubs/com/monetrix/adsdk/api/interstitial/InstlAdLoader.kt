// Stand-in for the Monetrix ad SDK's interstitial loader (an ad service, not the real one).
package com.monetrix.adsdk.api.interstitial

import com.monetrix.adsdk.api.AdLoad
import com.monetrix.adsdk.api.AdLoadCallback
import com.monetrix.adsdk.api.AdLoaderBase

class InstlAdLoad(placementId: String) : AdLoad(placementId) {
    class Builder {
        private var placementId = ""

        fun withPlacementId(placementId: String) = apply { this.placementId = placementId }
        fun build() = InstlAdLoad(placementId)
    }
}

class InstlAdLoader(callback: AdLoadCallback) : AdLoaderBase(callback) {
    class Builder {
        private lateinit var callback: AdLoadCallback

        fun withAdLoadCallback(callback: AdLoadCallback) = apply { this.callback = callback }
        fun build() = InstlAdLoader(callback)
    }
}
