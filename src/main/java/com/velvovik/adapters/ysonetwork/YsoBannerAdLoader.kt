package com.velvovik.adapters.ysonetwork

import com.velvovik.mediation.core.MediationBannerAdRequest

/** Listener for a YsoNetwork banner load; it reports like the fullscreen one. */
class YsoBannerAdLoader(request: MediationBannerAdRequest) : YsoFullscreenAdLoader(request)
