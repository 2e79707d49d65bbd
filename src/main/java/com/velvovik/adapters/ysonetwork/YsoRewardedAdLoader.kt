package com.velvovik.adapters.ysonetwork

import com.velvovik.mediation.core.MediationRewardedAdRequest

/** Listener for a YsoNetwork rewarded load. */
class YsoRewardedAdLoader(request: MediationRewardedAdRequest) : YsoFullscreenAdLoader(request)
