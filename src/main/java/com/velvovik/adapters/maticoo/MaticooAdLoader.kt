package com.velvovik.adapters.maticoo

import android.app.Activity
import com.maticoo.sdk.core.MaticooAds
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.zmaticoo.sdk.flow.model.ComponentError

/**
 * Loads one Maticoo ad for the request's unit id with the adapter's local extras, and reports the
 * load, the failure (through ErrorMapper) and the show back to the request.
 */
open class MaticooAdLoader(
    private val request: MediationAdUnitRequest,
    localExtra: Map<String, String>
) : MediationAdLoader, MaticooAds.AdListener {

    init {
        MaticooAds.loadAd(request.unitId, localExtra, this)
    }

    override fun show(activity: Activity) = MaticooAds.showAd(request.unitId, activity, this)

    override fun onAdLoaded() = request.onSuccess(this)

    override fun onAdError(error: ComponentError) = request.onFailure(ErrorMapper.toAdError(error))

    override fun onAdDisplayed() = request.onShown()
}
