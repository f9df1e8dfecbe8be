/*
 * Plays an optional rewarded ad and grants a reward at most once per item key, keeping granted
 * keys and a running grant count in memory. preloadIfEligible can load an ad ahead of time into
 * rewardedAd. showOptionalRewardedAd either shows that cached ad or, when none is cached and no
 * load is running, loads one and shows it on arrival. Both show paths send the ad's reward
 * callback through verifyAndGrantReward, and every path that ends without a grant calls
 * onAdSkippedOrUnavailable. isLoading is shared by preload and show, so a show made while a
 * preload is in flight reports skipped instead of starting a second load.
 */
package com.example.ads

import android.app.Activity
import android.content.Context
import com.example.model.AdConsentMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/**
 * 閱覽獎勵廣告控制器：
 * - 獎勵防重複領取，完成觀看回調
 * - 以 itemKey 紀錄
 */
class RewardedAdController {
    /**
     * Holds at most one ready ad. Only preloadIfEligible's load callback stores an ad here, and
     * each show clears it, so a shown ad is not handed out again.
     */
    private var rewardedAd: com.google.android.gms.ads.rewarded.RewardedAd? = null
    /**
     * True from the start of a load until its callback or a thrown exception resets it; while
     * true, neither preload nor show starts another load.
     */
    var isLoading: Boolean = false
        private set
    /**
     * Only grows until resetForTesting clears it, so a key once granted is refused for the life of
     * this instance.
     */
    private val grantedRewardItemKeys = mutableSetOf<String>()
    private var _totalRewardsEarnedCount = 0

    val totalRewardsEarnedCount: Int get() = _totalRewardsEarnedCount

    /**
     * 檢查該項目獎勵是否已領過。
     */
    fun hasEarnedRewardForKey(itemKey: String): Boolean =
        grantedRewardItemKeys.contains(itemKey)

    /**
     * 重置領獎狀態（僅供測試或開發者重置）。
     */
    fun resetForTesting() {
        grantedRewardItemKeys.clear()
        _totalRewardsEarnedCount = 0
    }

    /**
     * 預載入激勵廣告（閱覽獎勵）。
     */
    fun preloadIfEligible(
        context: Context?,
        adsEnabled: Boolean,
        consentMode: AdConsentMode
    ) {
        // Preloading silently does nothing, with no callback, when ads are off, no context is
        // given, on an emulator, or when the unit id fails validation.
        if (!adsEnabled || context == null || AdMobConfig.isEmulatorEnvironment) return
        val rewardedId = AdMobConfig.activeRewardedUnitId
        if (!AdMobConfig.isValidConfiguredUnitId(rewardedId)) return
        if (rewardedAd != null || isLoading) return

        // Set before the load call, and every exit below resets it, including a thrown exception.
        isLoading = true
        val appContext = context.applicationContext
        runCatching {
            AdMobConfig.initializeSdkSafely(appContext)
            com.google.android.gms.ads.rewarded.RewardedAd.load(
                appContext,
                rewardedId,
                AdMobConfig.buildAdRequest(consentMode),
                object : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: com.google.android.gms.ads.rewarded.RewardedAd) {
                        rewardedAd = ad
                        isLoading = false
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        rewardedAd = null
                        isLoading = false
                    }
                }
            )
        }.onFailure {
            rewardedAd = null
            isLoading = false
        }
    }

    /**
     * 嚴格防重複領取邏輯：每個 itemKey 只會觸發一次獎勵。
     * 若 itemKey 為空白或已領取則不執行。
     */
    fun verifyAndGrantReward(itemKey: String, onRewardGranted: () -> Unit): Boolean {
        // Blank or already granted keys return false without invoking onRewardGranted; calls with
        // "a", "a", "" grant once and leave the count at 1.
        if (itemKey.isBlank() || grantedRewardItemKeys.contains(itemKey)) {
            return false
        }
        // The key is recorded and counted before the callback runs, so a callback that re-enters
        // with the same key is refused.
        grantedRewardItemKeys.add(itemKey)
        _totalRewardsEarnedCount++
        onRewardGranted()
        return true
    }

    /**
     * 顯示選填式獎勵廣告：
     * - 僅在尚未領取、非模擬器且廣告單元有效時執行
     * - 若廣告就緒則播放，否則先載入再播放；獲得獎勵回調後才觸發一次性獎勵
     * - 取消、中斷或廣告未就緒均不會影響主流程
     */
    fun showOptionalRewardedAd(
        activity: Activity?,
        itemKey: String,
        consentMode: AdConsentMode,
        onRewardEarned: () -> Unit,
        onAdSkippedOrUnavailable: () -> Unit
    ) {
        // An already rewarded key skips at once, without touching the cached ad or starting a
        // load.
        if (hasEarnedRewardForKey(itemKey)) {
            onAdSkippedOrUnavailable()
            return
        }
        val rewardedId = AdMobConfig.activeRewardedUnitId
        if (activity == null || AdMobConfig.isEmulatorEnvironment || !AdMobConfig.isValidConfiguredUnitId(rewardedId)) {
            onAdSkippedOrUnavailable()
            return
        }

        val adInstance = rewardedAd
        if (adInstance != null) {
            // Set only when the grant succeeds, so a watched ad whose key was refused still ends
            // in onAdSkippedOrUnavailable on dismissal.
            var isRewardEarned = false
            adInstance.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                    if (!isRewardEarned) {
                        onAdSkippedOrUnavailable()
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    rewardedAd = null
                    onAdSkippedOrUnavailable()
                }
            }

            runCatching {
                // Cleared before show so no later call can show this ad again, whichever callback
                // fires.
                rewardedAd = null
                adInstance.show(activity) { _ ->
                    // Repeated reward callbacks grant at most once per key. A refused grant leaves
                    // the flag unset, so dismissal reports skipped.
                    if (verifyAndGrantReward(itemKey, onRewardEarned)) isRewardEarned = true
                }
            }.onFailure {
                onAdSkippedOrUnavailable()
            }
        } else {
            // A load already running, such as a preload, is not awaited; the caller is told
            // skipped right away.
            if (isLoading) {
                onAdSkippedOrUnavailable()
                return
            }
            isLoading = true
            runCatching {
                AdMobConfig.initializeSdkSafely(activity)
                com.google.android.gms.ads.rewarded.RewardedAd.load(
                    activity.applicationContext,
                    rewardedId,
                    AdMobConfig.buildAdRequest(consentMode),
                    object : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                        override fun onAdLoaded(ad: com.google.android.gms.ads.rewarded.RewardedAd) {
                            isLoading = false
                            // The on-demand ad is shown immediately and never cached, so the next
                            // show loads again unless a preload fills the field.
                            rewardedAd = null
                            var isRewardEarnedInside = false
                            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    if (!isRewardEarnedInside) {
                                        onAdSkippedOrUnavailable()
                                    }
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    onAdSkippedOrUnavailable()
                                }
                            }
                            runCatching {
                                ad.show(activity) { _ ->
                                    if (verifyAndGrantReward(itemKey, onRewardEarned)) isRewardEarnedInside = true
                                }
                            }.onFailure {
                                onAdSkippedOrUnavailable()
                            }
                        }

                        // A failed load ends the request as skipped; nothing is retried.
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            isLoading = false
                            rewardedAd = null
                            onAdSkippedOrUnavailable()
                        }
                    }
                )
            }.onFailure {
                // A throw from initialization or the load call is handled like a load failure.
                isLoading = false
                onAdSkippedOrUnavailable()
            }
        }
    }
}
