// Stand-in for the Monetrix ad SDK's init config (an ad service, not the real one).
package com.monetrix.adsdk.api

class InitConfig(val appId: String) {
    class Builder {
        private var appId = ""

        fun setAppId(appId: String) = apply { this.appId = appId }
        fun build() = InitConfig(appId)
    }
}
