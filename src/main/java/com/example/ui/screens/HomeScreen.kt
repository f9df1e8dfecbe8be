/*
 * Composes the home screen from the shared UI state and an optional word of the day, and hands
 * every action to callbacks. The search text here is kept in local saveable state, separate from
 * the dictionary's query in the UI state. It leaves this screen only through onSubmitSearch or
 * onRedirectToAi. Preferences supply the UI language, which picks the strings and the daily
 * definition, and the search direction, which picks the placeholder. The system dark theme chooses
 * the gradient brushes for the daily word and AI cards.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.data.local.WordEntity
import com.example.model.AppLanguage
import com.example.model.AppScreen
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.ui.OromoLexUiState
import com.example.ui.components.LanguageDirectionSelector
import com.example.ui.theme.OromoLexGradients
import com.example.ui.theme.RoseCrimson

@Composable
fun HomeScreen(
    uiState: OromoLexUiState,
    dailyWord: WordEntity?,
    onToggleLanguage: () -> Unit,
    onToggleDirection: (LanguageDirection) -> Unit,
    onSubmitSearch: (String) -> Unit,
    onOpenWordDetails: (WordEntity) -> Unit,
    onToggleFavorite: (WordEntity) -> Unit,
    onNavigate: (AppScreen) -> Unit,
    onSelectCategory: (String) -> Unit,
    onRedirectToAi: (String) -> Unit
) {
    val language = uiState.prefs.uiLanguage
    val strings = AppStrings.forLanguage(language)
    // Read once here and passed to both gradient brushes below.
    val isDark = isSystemInDarkTheme()
    // rememberSaveable keeps the typed text across activity recreation; it starts empty and is
    // never filled from uiState.searchQuery.
    var query by rememberSaveable { mutableStateOf("") }

    ScreenColumn(tag = "home_screen") {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the title take the width the language toggle leaves free.
            Text(
                text = strings.appName,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            // Shows the language the toggle switches to.
            TextButton(onClick = onToggleLanguage, modifier = Modifier.testTag("home_language_toggle")) {
                // Takes the first AppLanguage entry, in declaration order, that differs from the
                // current one and shows its native name.
                Text(AppLanguage.entries.first { it != language }.nativeName)
            }
        }
        // The hero image is decorative: its null description makes screen readers skip it, and it
        // is cropped to fill a full-width strip 72dp high.
        Image(
            painter = painterResource(R.drawable.ic_oromo_hero),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(72.dp),
            contentScale = ContentScale.Crop
        )
        Text(text = strings.welcomeTitle, style = MaterialTheme.typography.headlineSmall)
        Text(text = strings.welcomeSubtitle, style = MaterialTheme.typography.bodyMedium)

        // On this screen the direction is read only to choose the placeholder text.
        LanguageDirectionSelector(direction = uiState.prefs.searchDirection, onDirectionChange = onToggleDirection)
        // Submitting by keyboard or by icon sends the query exactly as typed, empty or not;
        // nothing is trimmed or checked here.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().testTag("home_search_input"),
            placeholder = {
                Text(if (uiState.prefs.searchDirection == LanguageDirection.OROMO_TO_ENGLISH) strings.searchPlaceholderOm else strings.searchPlaceholderEn)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSubmitSearch(query) }),
            trailingIcon = {
                IconButton(onClick = { onSubmitSearch(query) }, modifier = Modifier.testTag("home_search_submit")) {
                    DictionaryAndDetailsScreenIcons.searchIcon()
                }
            }
        )

        // The card is left out when there is no daily word.
        if (dailyWord != null) {
            Card(modifier = Modifier.fillMaxWidth().testTag("daily_word_card")) {
                Column(
                    modifier = Modifier.fillMaxWidth().background(OromoLexGradients.dailyWordBrush(isDark)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = strings.wordOfTheDay, modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
                        // The heart and its description follow dailyWord.isFavorite as passed in,
                        // so the icon changes only after the caller supplies an updated word.
                        IconButton(onClick = { onToggleFavorite(dailyWord) }, modifier = Modifier.testTag("daily_word_favorite")) {
                            Icon(
                                imageVector = if (dailyWord.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                                contentDescription = if (dailyWord.isFavorite) "Remove from favorites" else "Save to favorites",
                                tint = RoseCrimson
                            )
                        }
                    }
                    Text(text = dailyWord.oromoWord, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                    // The phonetic form and the English word share one line, joined by a bullet.
                    Text(text = "${dailyWord.phonetic} • ${dailyWord.englishWord}")
                    // The Afan Oromoo definition is shown only when that is the UI language; any
                    // other language gets the English definition.
                    Text(text = if (language == AppLanguage.AFAN_OROMOO) dailyWord.definitionOm else dailyWord.definitionEn)
                    TextButton(onClick = { onOpenWordDetails(dailyWord) }, modifier = Modifier.testTag("daily_word_open")) {
                        Text(strings.viewDefinition)
                    }
                }
            }
        }

        // The whole card is clickable and passes the home search text, possibly empty, to
        // onRedirectToAi.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onRedirectToAi(query) }
                .testTag("home_ai_translator")
        ) {
            Column(modifier = Modifier.fillMaxWidth().background(OromoLexGradients.aiTranslatorBrush(isDark)).padding(16.dp)) {
                Text(text = strings.aiTranslator, fontWeight = FontWeight.Bold)
                Text(text = strings.subtitleAiTranslator, style = MaterialTheme.typography.bodySmall)
            }
        }

        Text(text = strings.quickAccess, style = MaterialTheme.typography.titleMedium)
        // Each Triple holds the target screen, the label and the test tag, and FlowRow wraps the
        // buttons onto new lines when they do not fit.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(
                Triple(AppScreen.RECENT_SEARCHES, strings.recentSearches, "quick_recent_searches"),
                Triple(AppScreen.LEARN, strings.flashcards, "quick_flashcards"),
                Triple(AppScreen.QUIZ, strings.vocabQuiz, "quick_quiz"),
                Triple(AppScreen.PROGRESS, strings.progressTracking, "quick_progress")
            ).forEach { (screen, label, tag) ->
                OutlinedButton(onClick = { onNavigate(screen) }, modifier = Modifier.testTag(tag)) { Text(label) }
            }
        }

        Text(text = strings.browseCategories, style = MaterialTheme.typography.titleMedium)
        // No category is marked selected here, and withAll is false, unlike on the dictionary
        // screen.
        CategoryChips(selectedId = null, language = language, withAll = false, onSelect = onSelectCategory)
    }
}
