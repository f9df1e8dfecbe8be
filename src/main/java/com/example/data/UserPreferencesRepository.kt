/*
 * Holds the user's settings and a study-day counter in a private SharedPreferences file and
 * mirrors them in a StateFlow for observers. loadState reads every key once at construction to
 * seed the flow. Each setter queues its key's write with apply, then copies the value into the
 * flow so collectors see it at once. getInstance shares one repository so all writers feed the
 * same flow.
 */
package com.example.data

import android.content.Context
import android.content.SharedPreferences
import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.LanguageDirection
import com.example.model.ThemeMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserPreferencesRepository(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("oromolex_user_prefs", Context.MODE_PRIVATE)

    private val _state = MutableStateFlow(loadState())
    val state: StateFlow<UserPreferencesState> = _state.asStateFlow()

    /**
     * A stored enum name that is missing, null or no longer matches a constant makes valueOf or
     * the !! throw, and the catch falls back to the same defaults UserPreferencesState declares.
     */
    private fun loadState(): UserPreferencesState {
        val uiLangStr = prefs.getString(KEY_UI_LANGUAGE, AppLanguage.AFAN_OROMOO.name)
        val dirStr = prefs.getString(KEY_SEARCH_DIRECTION, LanguageDirection.OROMO_TO_ENGLISH.name)
        val themeStr = prefs.getString(KEY_THEME_MODE, ThemeMode.SYSTEM.name)
        val adsEnabledStr = prefs.getBoolean(KEY_ADS_ENABLED_DEV, true)
        val consentStr = prefs.getString(KEY_AD_CONSENT, AdConsentMode.NON_PERSONALIZED.name)
        
        // coerceAtLeast raises a stored count of zero or below to 1, and a last day of 0 means no
        // activity has been recorded yet.
        val streak = prefs.getInt(KEY_STUDY_DAYS_COUNT, 1)
        val lastDay = prefs.getLong(KEY_LAST_STUDY_EPOCH_DAY, 0L)

        return UserPreferencesState(
            uiLanguage = try { AppLanguage.valueOf(uiLangStr!!) } catch (e: Throwable) { AppLanguage.AFAN_OROMOO },
            searchDirection = try { LanguageDirection.valueOf(dirStr!!) } catch (e: Throwable) { LanguageDirection.OROMO_TO_ENGLISH },
            themeMode = try { ThemeMode.valueOf(themeStr!!) } catch (e: Throwable) { ThemeMode.SYSTEM },
            adsEnabledInDev = adsEnabledStr,
            adConsentMode = try { AdConsentMode.valueOf(consentStr!!) } catch (e: Throwable) { AdConsentMode.NON_PERSONALIZED },
            activeStudyDaysCount = streak.coerceAtLeast(1),
            lastStudyEpochDay = lastDay
        )
    }

    /**
     * The flow updates as soon as the edit is queued, before the write reaches disk.
     */
    fun setUiLanguage(language: AppLanguage) {
        prefs.edit().putString(KEY_UI_LANGUAGE, language.name).apply()
        _state.value = _state.value.copy(uiLanguage = language)
    }

    fun toggleUiLanguage() {
        val newLang = if (_state.value.uiLanguage == AppLanguage.AFAN_OROMOO) {
            AppLanguage.ENGLISH
        } else {
            AppLanguage.AFAN_OROMOO
        }
        setUiLanguage(newLang)
    }

    fun setSearchDirection(direction: LanguageDirection) {
        prefs.edit().putString(KEY_SEARCH_DIRECTION, direction.name).apply()
        _state.value = _state.value.copy(searchDirection = direction)
    }

    fun setThemeMode(mode: ThemeMode) {
        prefs.edit().putString(KEY_THEME_MODE, mode.name).apply()
        _state.value = _state.value.copy(themeMode = mode)
    }

    fun setAdsEnabledInDev(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ADS_ENABLED_DEV, enabled).apply()
        _state.value = _state.value.copy(adsEnabledInDev = enabled)
    }

    fun setAdConsentMode(consentMode: AdConsentMode) {
        prefs.edit().putString(KEY_AD_CONSENT, consentMode.name).apply()
        _state.value = _state.value.copy(adConsentMode = consentMode)
    }

    /**
     * The default divides milliseconds since the Unix epoch by 86,400,000, giving whole UTC days.
     */
    fun markStudyActivityToday(currentEpochDay: Long = System.currentTimeMillis() / (1000L * 60 * 60 * 24)) {
        val currentState = _state.value
        // A second call on the same day changes nothing, and any other day adds one. For example,
        // last day 19000 with count 3, called on day 19001 or 19005, gives count 4 and stores that
        // day, while a stored last day of 0 restarts the count at 1.
        if (currentState.lastStudyEpochDay != currentEpochDay) {
            val newStreak = if (currentState.lastStudyEpochDay == 0L) 1 else currentState.activeStudyDaysCount + 1
            
            // Both keys go in one edit so the count and its day are stored together.
            prefs.edit()
                .putInt(KEY_STUDY_DAYS_COUNT, newStreak)
                .putLong(KEY_LAST_STUDY_EPOCH_DAY, currentEpochDay)
                .apply()
            
            _state.value = currentState.copy(
                activeStudyDaysCount = newStreak,
                lastStudyEpochDay = currentEpochDay
            )
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: UserPreferencesRepository? = null

        /**
         * One instance per process, so every reader sees the same state flow.
         */
        fun getInstance(context: Context): UserPreferencesRepository {
            // The volatile read skips the lock once the instance is set, and the second check
            // inside synchronized keeps two racing threads from each building a repository.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserPreferencesRepository(context).also { INSTANCE = it }
            }
        }

        /**
         * Renaming any key leaves earlier stored values unread, so loadState returns defaults for
         * them.
         */
        private const val KEY_UI_LANGUAGE = "ui_language"
        private const val KEY_SEARCH_DIRECTION = "search_direction"
        private const val KEY_THEME_MODE = "theme_mode"
        private const val KEY_ADS_ENABLED_DEV = "ads_enabled_dev"
        private const val KEY_AD_CONSENT = "ad_consent"
        private const val KEY_STUDY_DAYS_COUNT = "study_days_count"
        private const val KEY_LAST_STUDY_EPOCH_DAY = "last_study_epoch_day"
    }
}
