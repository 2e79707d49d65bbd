// Stand-in for the Maticoo ad SDK's init configuration (an ad service, not the real one).
package com.maticoo.sdk

class InitConfiguration(val appKey: String, val logEnable: Boolean, val localExtra: Map<String, String>) {
    class Builder {
        private var appKey = ""
        private var logEnable = false
        private var localExtra: Map<String, String> = emptyMap()

        fun appKey(appKey: String) = apply { this.appKey = appKey }
        fun logEnable(logEnable: Boolean) = apply { this.logEnable = logEnable }
        fun localExtra(localExtra: Map<String, String>) = apply { this.localExtra = localExtra }
        fun build() = InitConfiguration(appKey, logEnable, localExtra)
    }
}
