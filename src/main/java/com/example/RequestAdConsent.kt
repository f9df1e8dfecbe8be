package com.example

import android.app.Activity

import androidx.compose.runtime.State

import com.example.ads.UmpConsentManager
import com.example.ui.OromoLexUiState

/**
 * Requests the consent information update and syncs it with the user's stored ad consent mode.
 * Does nothing when there is no activity.
 */
internal suspend fun requestAdConsent(activity: Activity?, state: State<OromoLexUiState>) {
    // Without an activity the consent request is skipped; the stored consent mode is read once, at
    // call time.
    if (activity != null) {
        UmpConsentManager.requestConsentInfoAndSync(activity, state.value.prefs.adConsentMode)
    }
}
