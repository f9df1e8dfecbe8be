/*
 * Checks that UserPreferencesRepository writes each choice through to its shared preferences file,
 * so a second instance built on the same context reads the same state back. A fresh state equals
 * the default UserPreferencesState. Stored enum names that match no constant fall back to
 * defaults, and study days are counted by epoch day, once for each distinct day.
 */
package com.example.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.LanguageDirection
import com.example.model.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPreferencesRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun choicesSurviveANewInstance() {
        val prefs = UserPreferencesRepository(context)
        // Robolectric gives each test a fresh application with no stored preferences, so the first
        // instance starts from the defaults, and toggling the interface language from there gives
        // ENGLISH.
        assertEquals(UserPreferencesState(), prefs.state.value)
        prefs.toggleUiLanguage()
        prefs.setSearchDirection(LanguageDirection.ENGLISH_TO_OROMO)
        prefs.setThemeMode(ThemeMode.DARK)
        prefs.setAdConsentMode(AdConsentMode.PERSONALIZED)
        prefs.setAdsEnabledInDev(false)

        val reloaded = UserPreferencesRepository(context).state.value
        assertEquals(AppLanguage.ENGLISH, reloaded.uiLanguage)
        assertEquals(LanguageDirection.ENGLISH_TO_OROMO, reloaded.searchDirection)
        assertEquals(ThemeMode.DARK, reloaded.themeMode)
        assertEquals(AdConsentMode.PERSONALIZED, reloaded.adConsentMode)
        assertEquals(false, reloaded.adsEnabledInDev)
    }

    @Test
    fun studyDaysCountOncePerDayAndUnknownStoredValuesFallBack() {
        // Writes names that match no enum constant straight into the file the repository reads, so
        // the constructor has to fall back to the SYSTEM theme and the Afaan Oromoo interface.
        context.getSharedPreferences("oromolex_user_prefs", Context.MODE_PRIVATE).edit()
            .putString("theme_mode", "NEON").putString("ui_language", "KLINGON").commit()
        val prefs = UserPreferencesRepository(context)
        assertEquals(ThemeMode.SYSTEM, prefs.state.value.themeMode)
        assertEquals(AppLanguage.AFAN_OROMOO, prefs.state.value.uiLanguage)

        // Marking day 100 twice counts once, and day 101 adds one for a total of 2; both that
        // count and the last day, 101, carry over into new instances.
        prefs.markStudyActivityToday(100)
        prefs.markStudyActivityToday(100)
        assertEquals(1, prefs.state.value.activeStudyDaysCount)
        prefs.markStudyActivityToday(101)
        assertEquals(2, prefs.state.value.activeStudyDaysCount)
        assertEquals(2, UserPreferencesRepository(context).state.value.activeStudyDaysCount)
        assertEquals(101L, UserPreferencesRepository(context).state.value.lastStudyEpochDay)
    }
}
