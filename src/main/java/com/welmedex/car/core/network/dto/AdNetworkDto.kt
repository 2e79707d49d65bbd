package com.welmedex.car.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Настройки показа рекламы, получаемые по сети. */
@Serializable
data class AdNetworkDto(
    @SerialName("count_inter") val countInter: Int = 1,
    @SerialName("count_native") val countNative: Int = 3,
    @SerialName("count_native_main") val countNativeMain: Int = 1,
    @SerialName("count_native_main_max") val countNativeMainMax: Int = 3,
    @SerialName("count_open") val countOpen: Int = 1,
    @SerialName("count_review") val countReview: Int = 2,
    @SerialName("count_review_fact") val countReviewFact: Int = 5,
    @SerialName("enable_banner") val enableBanner: Boolean = false,
    @SerialName("enable_gdpr") val enableGdpr: Boolean = true,
    @SerialName("enable_inter_time") val enableInterTime: Boolean = true,
    @SerialName("enable_modal_accept_install") val enableModalAcceptInstall: Boolean = false,
    @SerialName("enable_native") val enableNative: Boolean = true,
    @SerialName("enable_native_game_page") val enableNativeGamePage: Boolean = true,
    @SerialName("enable_native_game_page_install") val enableNativeGamePageInstall: Boolean = false,
    @SerialName("enable_native_list") val enableNativeList: Boolean = true,
    @SerialName("enable_native_main") val enableNativeMain: Boolean = true,
    @SerialName("enable_native_preload") val enableNativePreload: Boolean = true,
    @SerialName("enable_native_replace_inter") val enableNativeReplaceInter: Boolean = false,
    @SerialName("enable_native_similar") val enableNativeSimilar: Boolean = false,
    @SerialName("enable_open") val enableOpen: Boolean = true,
    @SerialName("enable_reward") val enableReward: Boolean = false,
    @SerialName("inter_time") val interTime: Int = 0,
)
