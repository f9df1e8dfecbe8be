/*
 * Builds the dictionary search list from the shared UI state plus word lists the caller has
 * already filtered and matched, so this screen does no searching of its own. The query lives in
 * uiState.searchQuery, and edits and submits go out through separate callbacks. The search
 * direction from preferences picks the placeholder and the suggestion labels. Rows are a header,
 * the search field, the direction selector, category chips, an optional suggestion row, and then
 * either the results or an empty state.
 */
package com.example.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.example.data.local.WordEntity
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.ui.OromoLexUiState
import com.example.ui.components.EmptyStateView
import com.example.ui.components.LanguageDirectionSelector

@Composable
fun DictionarySearchScreen(
    uiState: OromoLexUiState,
    filteredWords: List<WordEntity>,
    autocompleteSuggestions: List<WordEntity>,
    onUpdateQuery: (String) -> Unit,
    onSubmitQuery: (String) -> Unit,
    onToggleDirection: (LanguageDirection) -> Unit,
    onSelectCategory: (String) -> Unit,
    onOpenWordDetails: (WordEntity) -> Unit,
    onToggleFavorite: (WordEntity) -> Unit,
    onRedirectToAi: (String) -> Unit,
    onBackToHome: () -> Unit
) {
    val language = uiState.prefs.uiLanguage
    val direction = uiState.prefs.searchDirection
    val strings = AppStrings.forLanguage(language)

    ScreenList(tag = "dictionary_list") {
        item { ScreenHeader(title = strings.dictionary, onBack = onBackToHome) }
        item {
            // The field shows uiState.searchQuery and sends each edit to onUpdateQuery; the
            // keyboard's search action and the submit icon both send the current query to
            // onSubmitQuery.
            OutlinedTextField(
                value = uiState.searchQuery,
                onValueChange = onUpdateQuery,
                modifier = Modifier.fillMaxWidth().testTag("dictionary_search_input"),
                placeholder = { Text(if (direction == LanguageDirection.OROMO_TO_ENGLISH) strings.searchPlaceholderOm else strings.searchPlaceholderEn) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSubmitQuery(uiState.searchQuery) }),
                trailingIcon = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The clear icon appears only for a non-empty query and clears it by
                        // sending an empty string to onUpdateQuery.
                        if (uiState.searchQuery.isNotEmpty()) {
                            IconButton(onClick = { onUpdateQuery("") }, modifier = Modifier.testTag("dictionary_search_clear")) {
                                DictionaryAndDetailsScreenIcons.clearSearchIcon()
                            }
                        }
                        IconButton(onClick = { onSubmitQuery(uiState.searchQuery) }, modifier = Modifier.testTag("dictionary_search_submit")) {
                            DictionaryAndDetailsScreenIcons.searchIcon()
                        }
                    }
                }
            )
        }
        item { LanguageDirectionSelector(direction = direction, onDirectionChange = onToggleDirection) }
        // withAll is true here, while the home screen passes false.
        item { CategoryChips(selectedId = uiState.selectedCategoryId, language = language, withAll = true, onSelect = onSelectCategory) }
        // The suggestion row is left out entirely when there are no suggestions, and it scrolls
        // sideways rather than wrapping.
        if (autocompleteSuggestions.isNotEmpty()) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each chip labels its word in the source language of the search direction:
                    // the Oromo word for OROMO_TO_ENGLISH and the English word otherwise. Tapping
                    // a chip opens the word's details instead of filling the query.
                    autocompleteSuggestions.forEach { word ->
                        SuggestionChip(
                            onClick = { onOpenWordDetails(word) },
                            label = { Text(if (direction == LanguageDirection.OROMO_TO_ENGLISH) word.oromoWord else word.englishWord) },
                            modifier = Modifier.testTag("suggestion_${word.id}")
                        )
                    }
                }
            }
        }
        // An empty result list shows the empty state whatever the query is, and its action hands
        // the current query, even an empty one, to onRedirectToAi.
        if (filteredWords.isEmpty()) {
            item {
                EmptyStateView(
                    icon = Icons.Default.SearchOff,
                    title = strings.noResultsTitle,
                    body = strings.noResultsSubtitle,
                    actionLabel = strings.aiTranslator,
                    onActionClick = { onRedirectToAi(uiState.searchQuery) }
                )
            }
        } else {
            // Word ids are the item keys, so they must be unique within filteredWords, because
            // lazy lists reject duplicate keys.
            items(filteredWords, key = { it.id }) { word ->
                WordCardItem(word, direction, language, onOpenWordDetails, onToggleFavorite)
            }
        }
    }
}
