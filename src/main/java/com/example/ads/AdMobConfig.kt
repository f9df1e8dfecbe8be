/*
 * Central AdMob setup: it picks the ad unit id for each format, sizes banners from the display,
 * starts the SDK at most once per process and builds consent-aware ad requests. Every
 * active*UnitId getter goes through resolveUnitId, which returns the test id when
 * BuildConfig.IS_TEST_ADS_BUILD is set and the trimmed configured id otherwise.
 * initializeSdkSafely is guarded by the volatile isInitialized flag and does nothing on detected
 * emulators. Both size helpers fall back to the standard banner when any step throws.
 */
package com.example.ads

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.example.BuildConfig
import com.example.model.AdConsentMode
import com.example.model.AppScreen
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdMobConfig {
    const val TEST_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
    const val TEST_ANCHORED_ADAPTIVE_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/9214589741"
    const val TEST_INLINE_ADAPTIVE_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/9214589741"
    const val TEST_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
    const val TEST_REWARDED_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"
    const val TEST_REWARDED_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/5354046379"
    const val TEST_APP_OPEN_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"

    const val TEST_NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110"
    const val TEST_NATIVE_VIDEO_UNIT_ID = "ca-app-pub-3940256099942544/1044960115"
    const val TEST_PICTURE_IN_PICTURE_UNIT_ID =
        "ca-app-pub-3940256099942544/9657123429"

    /**
     * Each getter is re-evaluated on every read rather than cached, so it always reflects the
     * current build flag.
     */
    val activeBannerUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_BANNER_UNIT_ID,
            configuredProductionUnitId = TEST_BANNER_UNIT_ID
        )

    val activeAnchoredAdaptiveBannerUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_ANCHORED_ADAPTIVE_BANNER_UNIT_ID,
            configuredProductionUnitId = TEST_ANCHORED_ADAPTIVE_BANNER_UNIT_ID
        )

    val activeInlineAdaptiveBannerUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_INLINE_ADAPTIVE_BANNER_UNIT_ID,
            configuredProductionUnitId = TEST_INLINE_ADAPTIVE_BANNER_UNIT_ID
        )

    val activeInterstitialUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_INTERSTITIAL_UNIT_ID,
            configuredProductionUnitId = TEST_INTERSTITIAL_UNIT_ID
        )

    val activeRewardedUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_REWARDED_UNIT_ID,
            configuredProductionUnitId = TEST_REWARDED_UNIT_ID
        )

    val activeRewardedInterstitialUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_REWARDED_INTERSTITIAL_UNIT_ID,
            configuredProductionUnitId = TEST_REWARDED_INTERSTITIAL_UNIT_ID
        )

    val activeAppOpenUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_APP_OPEN_UNIT_ID,
            configuredProductionUnitId = TEST_APP_OPEN_UNIT_ID
        )

    val activeNativeUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_NATIVE_UNIT_ID,
            configuredProductionUnitId = TEST_NATIVE_UNIT_ID
        )

    val activeNativeVideoUnitId: String
        get() = resolveUnitId(
            isTestBuild = BuildConfig.IS_TEST_ADS_BUILD,
            testUnitId = TEST_NATIVE_VIDEO_UNIT_ID,
            configuredProductionUnitId = TEST_NATIVE_VIDEO_UNIT_ID
        )

    /**
     * Test builds get testUnitId unchanged; other builds get the configured id with surrounding
     * whitespace removed, so " ca-app-pub-1/2 " becomes "ca-app-pub-1/2".
     */
    fun resolveUnitId(
        isTestBuild: Boolean,
        testUnitId: String,
        configuredProductionUnitId: String,
    ): String = if (isTestBuild) testUnitId else configuredProductionUnitId.trim()

    /**
     * Only a shape check: after trimming, the id must start with the ca-app-pub- prefix and
     * contain a slash, so "ca-app-pub-1/2" passes while "ca-app-pub-12" and an empty string fail.
     */
    fun isValidConfiguredUnitId(unitId: String): Boolean {
        val trimmedUnitId = unitId.trim()
        return trimmedUnitId.startsWith("ca-app-pub-") && trimmedUnitId.contains("/")
    }

    /**
     * Width in dp is screen pixels divided by density, truncated, then raised to at least 320:
     * 1080 px at density 2.75 gives 392, while 720 px at density 2.5 gives 288, which is lifted to
     * 320. Any exception yields AdSize.BANNER.
     */
    fun resolveAnchoredAdaptiveAdSize(context: Context): AdSize =
        runCatching {
            val widthPixels = context.resources.displayMetrics.widthPixels.toFloat()
            // Holding density at 1 or more avoids dividing by zero and keeps a fractional density
            // from inflating the width.
            val density =
                context.resources.displayMetrics.density.coerceAtLeast(1f)
            val adWidthDp = (widthPixels / density).toInt().coerceAtLeast(320)
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                adWidthDp,
            )
        }.getOrDefault(AdSize.BANNER)

    /**
     * Inline adaptive banner sized to the screen width minus horizontal padding,
     * with its height capped at [maxHeightDp]. Falls back to [AdSize.BANNER] on failure.
     */
    fun resolveInlineAdaptiveAdSize(context: Context, maxHeightDp: Int = 90): AdSize =
        runCatching {
            val widthPixels = context.resources.displayMetrics.widthPixels.toFloat()
            val density = context.resources.displayMetrics.density.coerceAtLeast(1f)
            // Subtracts 32 dp, then floors at 300: 1080 px at density 3 gives 360 - 32 = 328,
            // while 960 px at density 3 gives 320 - 32 = 288, which is raised to 300.
            val adWidthDp = ((widthPixels / density).toInt() - 32).coerceAtLeast(300)
            AdSize.getInlineAdaptiveBannerAdSize(adWidthDp, maxHeightDp)
        }.getOrDefault(AdSize.BANNER)

    /**
     * All checks ignore case; FINGERPRINT must equal robolectric exactly, while the other checks
     * match substrings, so any PRODUCT containing sdk also counts as an emulator.
     */
    val isEmulatorEnvironment: Boolean
        get() =
            Build.FINGERPRINT.contains("generic", ignoreCase = true) ||
                Build.FINGERPRINT.contains("emulator", ignoreCase = true) ||
                Build.FINGERPRINT.equals("robolectric", ignoreCase = true) ||
                Build.MODEL.contains("Emulator", ignoreCase = true) ||
                Build.MODEL.contains("Android SDK built for", ignoreCase = true) ||
                Build.MODEL.contains("sdk_gphone", ignoreCase = true) ||
                Build.HARDWARE.contains("goldfish", ignoreCase = true) ||
                Build.HARDWARE.contains("ranchu", ignoreCase = true) ||
                Build.PRODUCT.contains("sdk", ignoreCase = true)

    /**
     * Double-checked locking: the unlocked check skips the monitor once setup is done or on an
     * emulator, and the repeat inside synchronized stops two racing threads from both
     * initializing.
     */
    fun initializeSdkSafely(context: Context) {
        if (isInitialized || isEmulatorEnvironment) {
            return
        }

        synchronized(this) {
            if (isInitialized || isEmulatorEnvironment) {
                return
            }
            // Any exception from configuration or initialize is swallowed; isInitialized then
            // stays false, so a later call tries again.
            runCatching {
                if (BuildConfig.IS_TEST_ADS_BUILD) {
                    val requestConfiguration =
                        RequestConfiguration.Builder()
                            .setTestDeviceIds(listOf(TEST_DEVICE_HASHED_ID))
                            .build()
                    MobileAds.setRequestConfiguration(requestConfiguration)
                }
                MobileAds.initialize(context.applicationContext) {}
                // Set as soon as initialize returns, without waiting for its completion callback,
                // which is empty.
                isInitialized = true
            }
        }
    }

    /**
     * PERSONALIZED consent gets a plain request; every other AdConsentMode value adds the
     * non-personalized extras bundle for the AdMob adapter.
     */
    fun buildAdRequest(
        consentMode: AdConsentMode,
    ): AdRequest = AdRequest.Builder().apply {
        if (consentMode != AdConsentMode.PERSONALIZED) {
            // "npa" = "1" requests non-personalized ads
            val nonPersonalizedExtras = Bundle().apply {
                putString("npa", "1")
            }
            addNetworkExtrasBundle(AdMobAdapter::class.java, nonPersonalizedExtras)
        }
    }.build()

    /**
     * Returns true only for HOME, LEARN, DICTIONARY and FAVORITES; every other screen gives false.
     */
    fun shouldShowReservedBannerForScreen(
        screen: AppScreen,
    ): Boolean = screen == AppScreen.HOME ||
        screen == AppScreen.LEARN ||
        screen == AppScreen.DICTIONARY ||
        screen == AppScreen.FAVORITES

    private const val TEST_DEVICE_HASHED_ID = "YOUR_TEST_DEVICE_ID"

    /**
     * Volatile, so a write made inside the lock is seen by the unlocked fast-path read in
     * initializeSdkSafely.
     */
    @Volatile
    private var isInitialized = false
}
