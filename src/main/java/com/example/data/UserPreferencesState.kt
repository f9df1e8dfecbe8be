/*
 * Immutable snapshot of the stored preferences that the repository publishes. Its defaults match
 * the fallbacks loadState uses, so missing and unreadable values produce the same state, and
 * setters replace it through copy.
 */
package com.example.data

import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.LanguageDirection
import com.example.model.ThemeMode

data class UserPreferencesState(
    val uiLanguage: AppLanguage = AppLanguage.AFAN_OROMOO,
    val searchDirection: LanguageDirection = LanguageDirection.OROMO_TO_ENGLISH,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val adsEnabledInDev: Boolean = true,
    val adConsentMode: AdConsentMode = AdConsentMode.NON_PERSONALIZED,
    val activeStudyDaysCount: Int = 1,
    val lastStudyEpochDay: Long = 0L
)
