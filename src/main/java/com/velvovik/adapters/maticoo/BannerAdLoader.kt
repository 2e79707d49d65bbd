package com.velvovik.adapters.maticoo

import com.velvovik.mediation.core.MediationBannerAdRequest

/** Loads a Maticoo banner ad. */
class BannerAdLoader(request: MediationBannerAdRequest, localExtra: Map<String, String>) : MaticooAdLoader(request, localExtra)
