package com.velvovik.adapters.maticoo

import com.velvovik.mediation.core.MediationRewardedAdRequest

/** Loads a Maticoo rewarded ad. */
class RewardedAdLoader(request: MediationRewardedAdRequest, localExtra: Map<String, String>) : MaticooAdLoader(request, localExtra)
