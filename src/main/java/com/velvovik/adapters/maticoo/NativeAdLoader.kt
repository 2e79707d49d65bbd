package com.velvovik.adapters.maticoo

import com.velvovik.mediation.core.MediationNativeAdRequest

/** Loads a Maticoo native ad. */
class NativeAdLoader(request: MediationNativeAdRequest, localExtra: Map<String, String>) : MaticooAdLoader(request, localExtra)
