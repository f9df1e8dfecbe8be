/*
 * Lists the favorite words given by the caller under a header, or shows an empty state whose
 * action calls onBrowseDictionary when the list is empty. Direction and language are only used to
 * pick strings and are passed through to each word card.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import com.example.data.local.WordEntity
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.ui.components.EmptyStateView

@Composable
fun FavoritesScreen(
    favorites: List<WordEntity>,
    direction: LanguageDirection,
    language: AppLanguage,
    onOpenWordDetails: (WordEntity) -> Unit,
    onToggleFavorite: (WordEntity) -> Unit,
    onBrowseDictionary: () -> Unit,
    onBack: () -> Unit
) {
    val strings = AppStrings.forLanguage(language)
    ScreenList(tag = "favorites_screen") {
        item { ScreenHeader(title = strings.favorites, onBack = onBack) }
        if (favorites.isEmpty()) {
            item {
                EmptyStateView(
                    icon = Icons.Default.FavoriteBorder,
                    title = strings.emptyFavoritesTitle,
                    body = strings.emptyFavoritesSubtitle,
                    actionLabel = strings.dictionary,
                    onActionClick = onBrowseDictionary
                )
            }
        } else {
            // Items are keyed by word id, so ids must be unique in favorites; toggling a favorite
            // goes to the caller, which decides whether the row disappears.
            items(favorites, key = { it.id }) { word ->
                WordCardItem(word, direction, language, onOpenWordDetails, onToggleFavorite)
            }
        }
    }
}
