package com.velvovik.adapters.maticoo

import com.velvovik.mediation.core.MediationInterstitialAdRequest

/** Loads a Maticoo interstitial ad. */
class InterstitialAdLoader(request: MediationInterstitialAdRequest, localExtra: Map<String, String>) : MaticooAdLoader(request, localExtra)
