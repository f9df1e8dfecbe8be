/*
 * Mirrors the banner's load outcome into shared Compose state: a successful load sets the flag to
 * true, and any load failure sets it to false.
 */
package com.example.ads

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

private class InlineAdaptiveBannerAdListener(
    private val sdkAdLoaded: MutableState<Boolean>,
) : AdListener() {
    override fun onAdLoaded() {
        sdkAdLoaded.value = true
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        sdkAdLoaded.value = false
    }
}
