/*
 * Requests a banner ad only when the consent mode differs from the one last stored in the caller's
 * state. The mode is stored before loading, and any error from the load is swallowed.
 */
package com.example.ads

import androidx.compose.runtime.MutableState
import com.example.model.AdConsentMode
import com.google.android.gms.ads.AdView

private fun loadInlineAdaptiveBannerAd(
    adView: AdView,
    consentMode: AdConsentMode,
    lastLoadedConsentMode: MutableState<AdConsentMode?>,
) {
    if (lastLoadedConsentMode.value == consentMode) return
    lastLoadedConsentMode.value = consentMode
    runCatching {
        adView.loadAd(AdMobConfig.buildAdRequest(consentMode))
    }
}
