// Stand-in for the Maticoo ad SDK's init callback (an ad service, not the real one).
package com.maticoo.sdk.core

import com.zmaticoo.sdk.flow.model.ComponentError

interface InitCallback {
    fun onSuccess()

    fun onError(error: ComponentError)
}
