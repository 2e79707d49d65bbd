package com.velvovik.adapters.maticoo

import com.cleversolutions.ads.AdError
import com.zmaticoo.sdk.flow.model.ComponentError

/** Translates Maticoo SDK errors: no fill keeps its meaning, anything else is an internal error. */
object ErrorMapper {
    fun toAdError(error: ComponentError): AdError =
        if (error.code == ComponentError.NO_FILL) AdError(3, "No Fill")
        else AdError(0, error.message)
}
