/*
 * Gson model holding five ad unit ID strings, each filled from the JSON key named in its
 * @SerializedName annotation rather than the property name.
 */
package com.jaldatra.footballjersey.utility

import com.google.gson.annotations.SerializedName

data class GoogleAdInfo(
    @SerializedName("google_banner_ad") val bannerAdId: String,
    @SerializedName("google_interstitial_ad") val interstitialAdId: String,
    @SerializedName("google_open_ad") val openAdId: String,
    @SerializedName("google_native_ad") val nativeAdId: String,
    @SerializedName("fb_int_ad") val fbAdId: String,
)
