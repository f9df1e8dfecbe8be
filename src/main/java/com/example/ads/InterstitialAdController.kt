/*
 * Loads and shows AdMob interstitials at natural breaks in article reading and learn sessions, and
 * leaves the decision of when to show to GlobalAdFrequencyTracker. Each break handler first
 * reports the event to the tracker. It then shows the single cached ad, starts a preload for a
 * later break, or, in test-ads builds, raises a flag that the UI observes through
 * showingTestInterstitialModal. Every display is recorded with the tracker, and the cached ad is
 * cleared before it is shown so it is used only once.
 */
package com.example.ads

import android.app.Activity
import android.content.Context

import com.example.BuildConfig
import com.example.model.AdConsentMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InterstitialAdController(
    private val frequencyTracker: GlobalAdFrequencyTracker = GlobalAdFrequencyTracker.sharedInstance
) {
    /**
     * Holds at most one loaded ad; null means none is ready.
     */
    private var interstitialAd: InterstitialAd? = null
    var isLoading = false
        private set

    /**
     * Raised in test-ads builds when no real ad was shown, and cleared only by
     * dismissTestInterstitialModal.
     */
    private val _showingTestInterstitialModal = MutableStateFlow(false)
    val showingTestInterstitialModal: StateFlow<Boolean> = _showingTestInterstitialModal.asStateFlow()

    /**
     * When true, break handlers report no ad even if the tracker allows one, but they still
     * preload.
     */
    var simulateAdUnavailableForTesting = false

    val isAdReady: Boolean
        get() = interstitialAd != null

    fun dismissTestInterstitialModal() {
        _showingTestInterstitialModal.value = false
    }

    fun preloadIfEligible(context: Context?, adsEnabled: Boolean, consentMode: AdConsentMode) {
        if (!adsEnabled || context == null || AdMobConfig.isEmulatorEnvironment) return
        val unitId = AdMobConfig.activeInterstitialUnitId
        if (!AdMobConfig.isValidConfiguredUnitId(unitId)) return
        // Together with the isLoading flag set next, this keeps at most one load in flight and
        // never replaces a cached ad.
        if (interstitialAd != null || isLoading) return

        isLoading = true
        // The application context, not the caller's context, is passed to the SDK and captured by
        // the callbacks.
        val appContext = context.applicationContext
        runCatching {
            AdMobConfig.initializeSdkSafely(appContext)
            val request = AdMobConfig.buildAdRequest(consentMode)
            InterstitialAd.load(
                appContext,
                unitId,
                request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        // After the user dismisses an ad, the next one is preloaded at once with
                        // the same settings; a failed show only drops the ad.
                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                interstitialAd = null
                                preloadIfEligible(appContext, adsEnabled, consentMode)
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                interstitialAd = null
                            }
                        }
                        interstitialAd = ad
                        isLoading = false
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialAd = null
                        isLoading = false
                    }
                }
            )
        }.onFailure {
            interstitialAd = null
            isLoading = false
        }
    }

    fun onArticleOpenedNaturalTransition(
        articleId: String,
        activity: Activity?,
        adsEnabled: Boolean,
        consentMode: AdConsentMode,
        isUserActivelyReading: Boolean = false,
        nowMs: Long = System.currentTimeMillis()
    ): Boolean {
        // Returning before the tracker call means an opening during active reading is not counted
        // at all.
        if (!adsEnabled || isUserActivelyReading) return false

        // The tracker is told about every qualifying opening, so set counts advance even when no
        // ad can be shown.
        val eligibleForBreakAd = frequencyTracker.onArticleOpened(
            articleId = articleId,
            isUserActivelyReading = false,
            nowMs = nowMs
        )
        if (!eligibleForBreakAd) {
            activity?.let { preloadIfEligible(it, adsEnabled, consentMode) }
            return false
        }
        if (simulateAdUnavailableForTesting) {
            activity?.let { preloadIfEligible(it, adsEnabled, consentMode) }
            return false
        }

        if (activity != null && !AdMobConfig.isEmulatorEnvironment) {
            // The cached ad is cleared before show so it cannot be shown twice. The display is
            // recorded only if show does not throw, and a throw falls through to the test-build
            // branch.
            interstitialAd?.let { ad ->
                val shown = runCatching {
                    interstitialAd = null
                    ad.show(activity)
                    frequencyTracker.recordInterstitialDisplayed(nowMs)
                    true
                }.getOrElse {
                    interstitialAd = null
                    false
                }
                if (shown) return true
            } ?: preloadIfEligible(activity, adsEnabled, consentMode)
        }

        // In test-ads builds, a break where no real ad was shown still counts as a display, and
        // the test modal is raised instead.
        if (BuildConfig.IS_TEST_ADS_BUILD) {
            frequencyTracker.recordInterstitialDisplayed(nowMs)
            _showingTestInterstitialModal.value = true
            return true
        }

        return false
    }

    /**
     * Follows the same flow as onArticleOpenedNaturalTransition, but learn question completions
     * drive it instead of article openings. It returns true only when a real ad was shown or the
     * test modal was raised.
     */
    fun onLearnQuestionCompletedNaturalBreak(
        activity: Activity?,
        adsEnabled: Boolean,
        consentMode: AdConsentMode,
        isUserStillAnswering: Boolean = false,
        nowMs: Long = System.currentTimeMillis()
    ): Boolean {
        if (!adsEnabled || isUserStillAnswering) return false

        // Each finished question reaches the tracker, so it advances the question set whether or
        // not an ad follows.
        val eligibleForBreakAd = frequencyTracker.onLearnQuestionCompleted(
            isUserStillAnswering = false,
            nowMs = nowMs
        )
        if (!eligibleForBreakAd) {
            activity?.let { preloadIfEligible(it, adsEnabled, consentMode) }
            return false
        }

        if (simulateAdUnavailableForTesting) {
            activity?.let { preloadIfEligible(it, adsEnabled, consentMode) }
            return false
        }

        if (activity != null && !AdMobConfig.isEmulatorEnvironment) {
            interstitialAd?.let { ad ->
                val shown = runCatching {
                    interstitialAd = null
                    ad.show(activity)
                    frequencyTracker.recordInterstitialDisplayed(nowMs)
                    true
                }.getOrElse {
                    interstitialAd = null
                    false
                }
                if (shown) return true
            } ?: preloadIfEligible(activity, adsEnabled, consentMode)
        }

        if (BuildConfig.IS_TEST_ADS_BUILD) {
            frequencyTracker.recordInterstitialDisplayed(nowMs)
            _showingTestInterstitialModal.value = true
            return true
        }

        return false
    }
}
