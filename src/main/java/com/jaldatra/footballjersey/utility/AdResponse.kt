/*
 * Gson wrapper mapping the JSON key google_ad_info to a GoogleAdInfo object.
 */
package com.jaldatra.footballjersey.utility

import com.google.gson.annotations.SerializedName

data class AdResponse(
    @SerializedName("google_ad_info")
    val googleAdInfo: GoogleAdInfo,
)
