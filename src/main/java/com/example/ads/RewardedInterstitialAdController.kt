/*
 * Shows an optional rewarded interstitial only after the caller confirms opt-in, and grants a
 * reward at most once per session key, keeping keys and a grant count in memory.
 * showOptInRewardedInterstitial shows the cached ad when present, otherwise loads one and shows it
 * on arrival. Reward callbacks go through verifyAndGrantSessionReward, which enforces the
 * once-per-key rule, while dismissal without a reward, failed shows, failed loads and thrown
 * exceptions call onAdSkippedOrUnavailable.
 */
package com.example.ads

import android.app.Activity
import com.example.model.AdConsentMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/**
 * 跳過/解鎖前的選填式獎勵插頁：
 * - 僅在使用者同意後播放，廣告未就緒時先載入
 * - 在關閉、播放失敗或未就緒時，完全不影響主流程
 */
class RewardedInterstitialAdController {
    /**
     * Cleared on show, dismissal and failed show, so a given ad is shown at most once.
     */
    private var rewardedInterstitialAd: com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd? = null
    var isLoading: Boolean = false
        private set
    /**
     * Only grows until resetForTesting clears it.
     */
    private val claimedSessionKeys = mutableSetOf<String>()
    
    // 對外唯讀的累計發獎次數
    var totalRewardedInterstitialGrants: Int = 0
        private set

    /**
     * 檢查當前場次/商品是否已領取。
     */
    fun hasClaimedForSession(sessionKey: String): Boolean =
        claimedSessionKeys.contains(sessionKey)

    /**
     * 重置獎勵授予狀態（僅供測試或開發重置）。
     */
    fun resetForTesting() {
        claimedSessionKeys.clear()
        totalRewardedInterstitialGrants = 0
    }

    /**
     * 廣告獎勵回調後的發獎處理；sessionKey 為空白或已領取則不發獎。
     */
    fun verifyAndGrantSessionReward(sessionKey: String, onRewardGranted: () -> Unit): Boolean {
        // Blank or already claimed keys return false without invoking the callback; keys "s1",
        // "s1" grant once and leave the count at 1.
        if (sessionKey.isBlank() || claimedSessionKeys.contains(sessionKey)) {
            return false
        }
        // The key is recorded and counted before the callback runs, so a re-entrant call with the
        // same key is refused.
        claimedSessionKeys.add(sessionKey)
        totalRewardedInterstitialGrants++
        onRewardGranted()
        return true
    }

    /**
     * 顯示選填式獎勵插頁廣告：
     * - 僅在使用者看過說明並同意後才彈出
     * - 僅在尚未領取過激勵、非模擬器且廣告單元有效時執行
     * - 激勵回調完成後觸發獎勵，未獲獎勵則走跳過流程
     * - 取消、中斷或廣告未就緒均不會影響主流程
     */
    fun showOptInRewardedInterstitial(
        activity: Activity?,
        sessionKey: String,
        userOptedInAfterDisclosure: Boolean,
        consentMode: AdConsentMode,
        onRewardEarned: () -> Unit,
        onAdSkippedOrUnavailable: () -> Unit
    ) {
        // Without opt-in, or with a key already claimed, the request is skipped before any SDK
        // work.
        if (!userOptedInAfterDisclosure || hasClaimedForSession(sessionKey)) {
            onAdSkippedOrUnavailable()
            return
        }
        val rewardedInterstitialId = AdMobConfig.activeRewardedInterstitialUnitId
        // A missing activity, an emulator or an invalid unit id also skips, so the caller always
        // gets a callback.
        if (activity == null || AdMobConfig.isEmulatorEnvironment || !AdMobConfig.isValidConfiguredUnitId(rewardedInterstitialId)) {
            onAdSkippedOrUnavailable()
            return
        }

        val adInstance = rewardedInterstitialAd
        if (adInstance != null) {
            // Set as soon as the reward callback fires, whether or not the grant succeeds;
            // dismissal then does not call onAdSkippedOrUnavailable.
            var isRewardEarned = false
            adInstance.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    rewardedInterstitialAd = null
                    if (!isRewardEarned) {
                        onAdSkippedOrUnavailable()
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    rewardedInterstitialAd = null
                    onAdSkippedOrUnavailable()
                }
            }
            
            runCatching {
                // Cleared before show so this ad cannot be shown a second time.
                rewardedInterstitialAd = null
                adInstance.show(activity) { _ ->
                    isRewardEarned = true
                    verifyAndGrantSessionReward(sessionKey, onRewardEarned)
                }
            }.onFailure {
                onAdSkippedOrUnavailable()
            }
        } else {
            // A load already in flight is not awaited; the caller gets skipped immediately.
            if (isLoading) {
                onAdSkippedOrUnavailable()
                return
            }
            // Set before loading; both load callbacks and the onFailure branch reset it.
            isLoading = true
            runCatching {
                AdMobConfig.initializeSdkSafely(activity)
                com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.load(
                    activity.applicationContext,
                    rewardedInterstitialId,
                    AdMobConfig.buildAdRequest(consentMode),
                    object : com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback() {
                        override fun onAdLoaded(ad: com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd) {
                            // The loaded ad is shown at once and never stored in the field, so
                            // each such request loads a fresh ad.
                            isLoading = false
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
                                    isRewardEarnedInside = true
                                    verifyAndGrantSessionReward(sessionKey, onRewardEarned)
                                }
                            }.onFailure {
                                onAdSkippedOrUnavailable()
                            }
                        }

                        // A failed load ends the request as skipped, with no retry.
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            isLoading = false
                            rewardedInterstitialAd = null
                            onAdSkippedOrUnavailable()
                        }
                    }
                )
            }.onFailure {
                // A throw from initialization or the load call is treated like a failed load.
                isLoading = false
                onAdSkippedOrUnavailable()
            }
        }
    }
}
