/*
 * Holds the building blocks the screens in this package share: a scrolling column and a lazy list
 * as page containers, a title row with a back button, a horizontally scrolling category chip row,
 * and a word card wired to copy and share. Screens use them in a fixed pattern: a container with a
 * test tag, then a header, then content. The pieces hold no state beyond scroll positions, and
 * every selection or navigation leaves through a callback.
 */
package com.example.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.local.WordEntity
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.model.WordCategory
import com.example.ui.components.DictionaryWordCard
import com.example.ui.components.copyWordToClipboard
import com.example.ui.components.shareWordEntry

/** The scrolling column every single-page screen is laid out in. */
@Composable
internal fun ScreenColumn(tag: String, content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after verticalScroll, so it lies inside the scrolled content and moves with
    // it. The column is not lazy, so every child is composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .testTag(tag),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content
    )
}

/** The lazy list the word and history screens are laid out in. */
@Composable
internal fun ScreenList(tag: String, content: LazyListScope.() -> Unit) {
    // contentPadding insets the first and last items while still letting items scroll through the
    // padded area. A padding modifier would clip them instead.
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag(tag),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content
    )
}

/** A screen's title row; the back arrow calls [onBack]. */
@Composable
internal fun ScreenHeader(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every header carries the same "screen_back_button" tag. Tests can only tell them apart
        // through the enclosing screen's tag.
        IconButton(onClick = onBack, modifier = Modifier.testTag("screen_back_button")) {
            DictionaryAndDetailsScreenIcons.backIcon()
        }
        Text(text = title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
    }
}

/** One chip per category, led by "all" when [withAll] is set; the chosen id goes to [onSelect]. */
@Composable
internal fun CategoryChips(selectedId: String?, language: AppLanguage, withAll: Boolean, onSelect: (String) -> Unit) {
    val strings = AppStrings.forLanguage(language)
    // The "all" entry is prepended only when withAll is true. For example, three categories give
    // four chips, with "all" first.
    val choices = (if (withAll) listOf("all" to strings.categoryAll) else emptyList()) +
        WordCategory.entries.map { it.id to it.title(language) }
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A chip is selected when its id equals selectedId, so a null selectedId leaves every chip
        // unselected.
        choices.forEach { (id, title) ->
            FilterChip(
                selected = id == selectedId,
                onClick = { onSelect(id) },
                label = { Text(title) },
                modifier = Modifier.testTag("category_chip_$id")
            )
        }
    }
}

/** The dictionary card of one word, with copy and share wired to the clipboard and the share sheet. */
@Composable
internal fun WordCardItem(
    word: WordEntity,
    direction: LanguageDirection,
    language: AppLanguage,
    onOpen: (WordEntity) -> Unit,
    onToggleFavorite: (WordEntity) -> Unit
) {
    // The context is captured during composition so the click lambdas, which run later outside
    // composition, can reach the clipboard and the share sheet.
    val context = LocalContext.current
    DictionaryWordCard(
        word = word,
        direction = direction,
        uiLanguage = language,
        onWordClick = { onOpen(word) },
        onFavoriteClick = { onToggleFavorite(word) },
        onCopyClick = { copyWordToClipboard(context, word, language) },
        onShareClick = { shareWordEntry(context, word) }
    )
}
