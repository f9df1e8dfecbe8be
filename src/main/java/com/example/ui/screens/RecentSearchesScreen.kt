/*
 * Lists recent searches in a lazy list. It shows either an empty-state view, or a clear-all button
 * followed by one clickable card per search. Opening passes the whole entity to onOpenSearch.
 * Deleting and clearing are only reported through callbacks, so the list changes when the caller
 * supplies new searches. Layout metrics and the dark-theme flag are read once at the top and
 * handed to every card.
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.example.data.local.RecentSearchEntity
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.ui.components.EmptyStateView
import com.example.ui.components.rememberAdaptiveLayoutMetrics

@Composable
fun RecentSearchesScreen(
    searches: List<RecentSearchEntity>,
    language: AppLanguage,
    onOpenSearch: (RecentSearchEntity) -> Unit,
    onDeleteSearch: (String) -> Unit,
    onClearAll: () -> Unit,
    onBackToDictionary: () -> Unit,
    onBackToHome: () -> Unit
) {
    val strings = AppStrings.forLanguage(language)
    // These values are read once per composition of the screen rather than once per list item.
    val metrics = rememberAdaptiveLayoutMetrics()
    val isDark = isSystemInDarkTheme()

    ScreenList(tag = "recent_searches_screen") {
        // The header's back arrow goes home, while the empty-state action below goes to the
        // dictionary.
        item { ScreenHeader(title = strings.recentSearches, onBack = onBackToHome) }
        if (searches.isEmpty()) {
            item {
                // Only this single item follows the header when there is no history.
                EmptyStateView(
                    icon = Icons.Default.History,
                    title = strings.emptyHistorySubtitle,
                    body = strings.emptyHistoryBody,
                    actionLabel = strings.emptyHistoryTitle,
                    onActionClick = onBackToDictionary
                )
            }
        } else {
            item {
                // The set keeps the "Clear All History" label under flashcardsSwipeInstruction.
                OutlinedButton(onClick = onClearAll, modifier = Modifier.testTag("recent_clear_all")) {
                    Text(strings.flashcardsSwipeInstruction)
                }
            }
            // Keys must be unique within a LazyColumn, which rejects duplicate keys, so each
            // queryOrWordId may appear once in the list. RecentSearchesContentType returns null
            // for every item, so all cards share one content type.
            items(searches, key = { it.queryOrWordId }, contentType = RecentSearchesContentType) { item ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onOpenSearch(item) }
                        .testTag("recent_item_${item.queryOrWordId}")
                ) {
                    // The delete callback is passed through unchanged. It receives a String,
                    // unlike onOpenSearch, which receives the whole entity.
                    RecentSearchCardContent(metrics = metrics, onDeleteRecent = onDeleteSearch, item = item, isDark = isDark)
                }
            }
        }
    }
}
