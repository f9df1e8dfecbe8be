/*
 * Builds the settings page from uiState.prefs: language chips, a default search direction
 * selector, theme chips, an offline-pack summary, and buttons to clear history, reset progress and
 * open the consent screen. Each control reads its current value from prefs and only reports
 * changes through a callback. A selection therefore moves only once new state arrives. Strings
 * follow prefs.uiLanguage, so changing language relabels the whole page on the next state.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.model.ThemeMode
import com.example.ui.OromoLexUiState
import com.example.ui.components.LanguageDirectionSelector

@Composable
fun SettingsScreen(
    uiState: OromoLexUiState,
    onSetUiLanguage: (AppLanguage) -> Unit,
    onSetSearchDirection: (LanguageDirection) -> Unit,
    onSetThemeMode: (ThemeMode) -> Unit,
    onClearRecentSearches: () -> Unit,
    onResetProgress: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    onBackToHome: () -> Unit
) {
    val prefs = uiState.prefs
    val strings = AppStrings.forLanguage(prefs.uiLanguage)

    ScreenColumn(tag = "settings_screen") {
        ScreenHeader(title = strings.settingsTitle, onBack = onBackToHome)

        Text(text = strings.appLanguageLabel, style = MaterialTheme.typography.titleSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one chip per AppLanguage entry, labeled with its nativeName. Each chip is
            // tagged with its code, for example "settings_language_<code>".
            AppLanguage.entries.forEach { language ->
                FilterChip(
                    selected = language == prefs.uiLanguage,
                    onClick = { onSetUiLanguage(language) },
                    label = { Text(language.nativeName) },
                    modifier = Modifier.testTag("settings_language_${language.code}")
                )
            }
        }

        Text(text = strings.defaultTranslationDirectionLabel, style = MaterialTheme.typography.titleSmall)
        // The selector only reports changes. The shown direction stays at prefs.searchDirection
        // until prefs change.
        LanguageDirectionSelector(direction = prefs.searchDirection, onDirectionChange = onSetSearchDirection)

        Text(text = strings.themeLabel, style = MaterialTheme.typography.titleSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Theme chips are listed explicitly in the order system, light, dark. Their tags use
            // the enum name, for example "settings_theme_DARK".
            listOf(ThemeMode.SYSTEM to strings.themeSystem, ThemeMode.LIGHT to strings.themeLight, ThemeMode.DARK to strings.themeDark)
                .forEach { (mode, label) ->
                    FilterChip(
                        selected = mode == prefs.themeMode,
                        onClick = { onSetThemeMode(mode) },
                        label = { Text(label) },
                        modifier = Modifier.testTag("settings_theme_${mode.name}")
                    )
                }
        }

        Text(text = strings.offlinePackTitle, style = MaterialTheme.typography.titleSmall)
        // The count is the size of the full word list, so 1200 loaded words read "1200 " followed
        // by the two localized phrases.
        Text(text = "${uiState.allWords.size} ${strings.offlinePackDesc} • ${strings.offlineMode}", modifier = Modifier.testTag("settings_offline_pack"))

        // The set keeps the "Clear All History" label under flashcardsSwipeInstruction.
        OutlinedButton(onClick = onClearRecentSearches, modifier = Modifier.fillMaxWidth().testTag("settings_clear_history")) {
            Text(strings.flashcardsSwipeInstruction)
        }
        // Reset is sent the moment the button is tapped. There is no confirmation step on this
        // screen.
        OutlinedButton(onClick = onResetProgress, modifier = Modifier.fillMaxWidth().testTag("settings_reset_progress")) {
            Text(strings.resetQuizProgress)
        }
        // This button is labeled with the ad-consent string and leads to the privacy policy
        // screen.
        OutlinedButton(onClick = onOpenPrivacyPolicy, modifier = Modifier.fillMaxWidth().testTag("settings_privacy_policy")) {
            Text(strings.adConsent)
        }
    }
}
