/*
 * Asks Google UMP for a consent update, shows the consent form when UMP requires one, and stores
 * the resulting status and ad permission in two volatile fields that other code reads. Every exit
 * path ends by calling onConsentResolved with the unchanged currentLocalConsent, so UMP never
 * changes the app's own consent mode.
 */
package com.example.ads

import android.app.Activity
import com.example.model.AdConsentMode
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Google UMP consent hook. */
object UmpConsentManager {
    @Volatile
    var lastUmpConsentStatus: Int = 0
        private set

    /**
     * Starts true, and the update-error listener sets it back to true, so ads stay allowed when
     * UMP cannot answer.
     */
    @Volatile
    var canRequestAdsFromUmp: Boolean = true
        private set

    /** Syncs UI consent with Google UMP ([ConsentInformation]). */
    fun requestConsentInfoAndSync(
        activity: Activity,
        currentLocalConsent: AdConsentMode,
        onConsentResolved: (AdConsentMode) -> Unit = {},
    ) {
        // On emulators UMP is skipped entirely and both fields keep their current values.
        if (AdMobConfig.isEmulatorEnvironment) {
            onConsentResolved(currentLocalConsent)
            return
        }
        runCatching {
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    // Recorded before the form step and again after it, since answering the form
                    // can change both values.
                    lastUmpConsentStatus = consentInformation.consentStatus
                    canRequestAdsFromUmp = consentInformation.canRequestAds()
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { _ ->
                        lastUmpConsentStatus = consentInformation.consentStatus
                        canRequestAdsFromUmp = consentInformation.canRequestAds()
                        onConsentResolved(currentLocalConsent)
                    }
                },
                { _ ->
                    canRequestAdsFromUmp = true
                    // An update error also resolves with the local consent; lastUmpConsentStatus
                    // keeps its previous value here.
                    onConsentResolved(currentLocalConsent)
                },
            )
        }.onFailure {
            // Catches exceptions thrown while building the parameters or starting the request, not
            // ones thrown later inside the listeners.
            onConsentResolved(currentLocalConsent)
        }
    }
}
