/*
 * Decides when to load and display an app-open full-screen ad after the app returns from the
 * background, and keeps the timing state for that. onAppEnteredBackground records a timestamp. On
 * resume, showIfEligibleOnForeground checks canShowOnForegroundResume and clears that timestamp.
 * It then shows a cached ad that has not expired, or calls preloadIfEligible to fetch a new one.
 * The SDK load and show callbacks update the shared flags and timestamps asynchronously, and
 * sharedInstance gives one process-wide controller.
 */
package com.example.ads

import android.app.Activity
import android.content.Context
import com.example.model.AdConsentMode
import com.example.model.AppScreen
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Each limit defaults to a companion constant but can be overridden per instance, for example in
 * tests.
 */
class AppOpenAdController(
    val minBackgroundDurationMs: Long = MIN_BACKGROUND_DURATION_MS,
    val minCooldownIntervalMs: Long = MIN_COOLDOWN_INTERVAL_MS,
    val maxAdAgeMs: Long = MAX_AD_AGE_MS
) {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    var isShowingAd = false
        private set

    var loadTimestampMs: Long = 0L
        private set
    var lastBackgroundedTimestampMs: Long = 0L
        private set
    var lastShownTimestampMs: Long = 0L
        private set
    var appOpenShownCount: Int = 0
        private set

    companion object {
        val sharedInstance = AppOpenAdController()
        const val MIN_BACKGROUND_DURATION_MS = 30_000L
        const val MIN_COOLDOWN_INTERVAL_MS = 240_000L
        /**
         * Four hours, which is 14,400,000 ms.
         */
        const val MAX_AD_AGE_MS = 4 * 60 * 60 * 1000L
    }

    fun resetForTesting() {
        appOpenAd = null
        isLoadingAd = false
        isShowingAd = false
        loadTimestampMs = 0L
        lastBackgroundedTimestampMs = 0L
        lastShownTimestampMs = 0L
        appOpenShownCount = 0
    }

    fun onAppEnteredBackground(nowMs: Long = System.currentTimeMillis()) {
        lastBackgroundedTimestampMs = nowMs
    }

    fun isAdLoadedAndNotExpired(nowMs: Long = System.currentTimeMillis()): Boolean {
        // Example: an ad loaded at 1,000 ms is expired at 14,401,000 ms, because its age equals
        // the limit and the check is strictly less-than.
        return appOpenAd != null && (nowMs - loadTimestampMs) < maxAdAgeMs
    }

    fun canShowOnForegroundResume(
        currentScreen: AppScreen,
        adsEnabled: Boolean,
        nowMs: Long = System.currentTimeMillis()
    ): Boolean {
        if (!adsEnabled || isShowingAd) return false
        if (currentScreen == AppScreen.SPLASH || currentScreen == AppScreen.QUIZ) return false
        // Zero means no background event has been recorded since the last resume check or reset,
        // so a cold start never shows an ad.
        if (lastBackgroundedTimestampMs <= 0L) return false
        
        val durationInBackground = nowMs - lastBackgroundedTimestampMs
        // Example: backgrounded at 100,000 ms and resumed at 120,000 ms gives 20,000 ms, which is
        // below 30,000 ms, so the method returns false.
        if (durationInBackground < minBackgroundDurationMs) return false

        // The first show has no cooldown. After that, 240,000 ms must pass since the ad was last
        // displayed.
        return lastShownTimestampMs <= 0L || (nowMs - lastShownTimestampMs) >= minCooldownIntervalMs
    }

    fun preloadIfEligible(
        context: Context?,
        adsEnabled: Boolean,
        consentMode: AdConsentMode
    ) {
        if (!adsEnabled || context == null || AdMobConfig.isEmulatorEnvironment) return
        val unitId = AdMobConfig.activeAppOpenUnitId
        if (!AdMobConfig.isValidConfiguredUnitId(unitId)) return
        // Avoids starting a second load while one is in flight, or refetching an ad that is still
        // valid.
        if (isLoadingAd || isAdLoadedAndNotExpired()) return

        isLoadingAd = true
        val appContext = context.applicationContext
        runCatching {
            AdMobConfig.initializeSdkSafely(appContext)
            AppOpenAd.load(
                appContext,
                unitId,
                AdMobConfig.buildAdRequest(consentMode),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        // The ad's age is counted from this callback, not from when the request
                        // was made.
                        loadTimestampMs = System.currentTimeMillis()
                        isLoadingAd = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        appOpenAd = null
                        isLoadingAd = false
                    }
                }
            )
        }.onFailure {
            appOpenAd = null
            isLoadingAd = false
        }
    }

    fun showIfEligibleOnForeground(
        activity: Activity?,
        currentScreen: AppScreen,
        adsEnabled: Boolean,
        consentMode: AdConsentMode,
        nowMs: Long = System.currentTimeMillis()
    ): Boolean {
        if (!canShowOnForegroundResume(currentScreen, adsEnabled, nowMs)) {
            // The timestamp is cleared even on rejection, so a later resume without a new
            // background event cannot reuse it.
            lastBackgroundedTimestampMs = 0L
            return false
        }

        // The background timestamp is consumed by this check
        lastBackgroundedTimestampMs = 0L

        if (activity == null || AdMobConfig.isEmulatorEnvironment) return false
        if (!isAdLoadedAndNotExpired(nowMs)) {
            // Drops the stale ad so the validity check inside preloadIfEligible passes and a new
            // request starts.
            appOpenAd = null
            preloadIfEligible(activity, adsEnabled, consentMode)
            return false
        }

        val ad = appOpenAd ?: return false
        // Set before show so that an overlapping resume is rejected by canShowOnForegroundResume.
        isShowingAd = true

        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                // Only a dismissal reloads. A failed show just clears the ad and waits for a later
                // preload.
                preloadIfEligible(activity, adsEnabled, consentMode)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
            }

            override fun onAdShowedFullScreenContent() {
                // The cooldown uses the wall-clock time at which the ad was actually displayed,
                // not the passed-in nowMs.
                lastShownTimestampMs = System.currentTimeMillis()
                appOpenShownCount++
            }
        }

        return runCatching {
            ad.show(activity)
            true
        }.onFailure {
            // If show throws, the state is reset as if no ad were cached, and false is returned.
            appOpenAd = null
            isShowingAd = false
        }.getOrDefault(false)
    }
}
