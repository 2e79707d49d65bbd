// Stand-in for the Maticoo ad SDK's error (an ad service, not the real one).
package com.zmaticoo.sdk.flow.model

class ComponentError(val code: Int, val message: String) {
    companion object {
        const val NO_FILL = 204
    }
}
