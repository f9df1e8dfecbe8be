package com.example.ads

/**
 * UI representation of a Google Native Ad.
 */
data class NativeAdDisplayModel(
    val headline: String,
    val body: String,
    val callToAction: String,
    val advertiser: String,
    val starRating: Double?,
    val hasVideoContent: Boolean,
    val unitId: String
)
