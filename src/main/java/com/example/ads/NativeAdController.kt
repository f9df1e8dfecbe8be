/*
 * Loads one Google native ad at a time for the configured unit, turns it into a
 * NativeAdDisplayModel for the UI, and reports failures through a callback instead of throwing.
 * loadNativeAd checks the unit ID and the emulator flag, then builds an AdLoader whose native-ad
 * callback destroys and replaces any ad still held. destroy() marks the controller disposed and
 * releases the held ad, and the next accepted load clears that mark again. loadedCount and
 * destroyedCount tally ads accepted and ads destroyed, including ads that arrive late.
 */
package com.example.ads

import android.content.Context
import com.example.model.AdConsentMode
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Google Native Ads loading controller.
 * Uses the configured native (or native video) unit ID and gracefully handles failures without crashing.
 */
class NativeAdController(val preferVideoAsset: Boolean = false) {
    /**
     * The only ad the controller still owns; it is destroyed when a newer ad replaces it or when
     * destroy() runs.
     */
    private var activeNativeAd: NativeAd? = null

    /**
     * Set by destroy() and cleared at the start of each accepted load, so an ad whose callback
     * runs after destroy() is dropped instead of shown.
     */
    var isDisposed: Boolean = false
        private set

    var loadedCount: Int = 0
        private set

    var destroyedCount: Int = 0
        private set

    val activeUnitId: String
        get() = if (preferVideoAsset) AdMobConfig.activeNativeVideoUnitId else AdMobConfig.activeNativeUnitId

    fun loadNativeAd(
        context: Context,
        consentMode: AdConsentMode,
        onLoaded: (NativeAdDisplayModel) -> Unit,
        onFailed: () -> Unit = {}
    ) {
        val unitId = activeUnitId
        // With an invalid ID or on an emulator, onFailed runs at once, no request starts and
        // isDisposed keeps its old value.
        if (!AdMobConfig.isValidConfiguredUnitId(unitId) || AdMobConfig.isEmulatorEnvironment) {
            onFailed()
            return
        }
        isDisposed = false
        val appContext = context.applicationContext
        runCatching {
            // Any exception while building the loader or starting the request, including from the
            // !!, is caught below and reported once through onFailed.
            AdMobConfig.initializeSdkSafely(appContext!!)
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .setCustomControlsRequested(true)
                .build()
            val adLoader = AdLoader.Builder(appContext, unitId)
                .forNativeAd { ad ->
                    // An ad arriving after destroy() is discarded right away
                    if (isDisposed) {
                        ad.destroy()
                        destroyedCount++
                        return@forNativeAd
                    }
                    // Destroy previous native ad if any to avoid leaks
                    activeNativeAd?.let { previous ->
                        runCatching { previous.destroy() }
                        destroyedCount++
                    }
                    activeNativeAd = ad
                    loadedCount++
                    val mediaContent = ad.mediaContent
                    // hasVideo is false when mediaContent is null, so the model never claims video
                    // for an ad without media content.
                    val hasVideo = mediaContent?.hasVideoContent() == true
                    if (hasVideo && mediaContent != null) {
                        mediaContent.videoController?.videoLifecycleCallbacks =
                            object : VideoController.VideoLifecycleCallbacks() {
                                override fun onVideoEnd() {
                                    super.onVideoEnd()
                                }
                            }
                    }
                    // Convert nativeAd to model
                    onLoaded(
                        NativeAdDisplayModel(
                            headline = ad.headline ?: "Google AdMob Official Test Native Ad",
                            body = ad.body ?: "Master Afaan Oromoo & English vocabulary with verified offline tools.",
                            callToAction = ad.callToAction ?: "Learn More",
                            advertiser = ad.advertiser ?: "Google AdMob Test Advertiser",
                            starRating = ad.starRating,
                            hasVideoContent = hasVideo,
                            unitId = unitId
                        )
                    )
                }
                .withAdListener(object : AdListener() {
                    // Load errors arrive later through this listener, and the error details are
                    // dropped, so callers only learn that loading failed.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        onFailed()
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build()
                )
                .build()
            adLoader.loadAd(AdMobConfig.buildAdRequest(consentMode))
        }.onFailure {
            onFailed()
        }
    }

    /**
     * A second call finds activeNativeAd already null, so destroyedCount rises only once for each
     * held ad.
     */
    fun destroy() {
        isDisposed = true
        activeNativeAd?.let { ad ->
            runCatching { ad.destroy() }
            // The count rises even if ad.destroy() threw, because runCatching swallows that
            // exception.
            destroyedCount++
        }
        activeNativeAd = null
    }
}
