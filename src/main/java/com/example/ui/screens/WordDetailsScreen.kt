/*
 * Renders one dictionary entry and keeps no state of its own. The header card shows the headword
 * with favourite, copy and share buttons, then the phonetic, the English gloss and a
 * part-of-speech line. Titled text sections follow, then a row of mastery chips and previous/next
 * buttons. Favourite, mastery and navigation changes go back only through the callback parameters,
 * so the screen shows a change only after the caller recomposes it with an updated WordEntity.
 * Category and mastery level are derived from the entity's raw id and score on each composition.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.local.WordEntity
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.MasteryLevel
import com.example.model.WordCategory
import com.example.ui.components.CommonComponentIcons
import com.example.ui.components.copyWordToClipboard
import com.example.ui.components.shareWordEntry
import com.example.ui.theme.RoseCrimson
import com.example.ui.theme.visualStyle

@Composable
fun WordDetailsScreen(
    word: WordEntity,
    language: AppLanguage,
    onToggleFavorite: () -> Unit,
    onUpdateMastery: (Int) -> Unit,
    onOpenPrevious: () -> Unit,
    onOpenNext: () -> Unit,
    onBackToDictionary: () -> Unit
) {
    val strings = AppStrings.forLanguage(language)
    val context = LocalContext.current
    val category = WordCategory.fromId(word.categoryId)
    // The chip whose level equals this value is drawn as selected, and the heading below shows its
    // localized label.
    val currentMastery = MasteryLevel.fromScore(word.masteryLevel)

    ScreenColumn(tag = "word_details_screen") {
        ScreenHeader(title = strings.dictionary, onBack = onBackToDictionary)
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the headword whatever width the three icon buttons leave,
                    // so a long word wraps instead of pushing the buttons off the row.
                    Text(
                        text = word.oromoWord,
                        modifier = Modifier.weight(1f).testTag("details_headword"),
                        color = category.visualStyle().accent,
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // The icon and its description follow word.isFavorite, so they flip only when
                    // the caller passes back an entity with the new flag.
                    IconButton(onClick = onToggleFavorite, modifier = Modifier.testTag("details_favorite")) {
                        Icon(
                            imageVector = if (word.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                            contentDescription = if (word.isFavorite) "Remove from favorites" else "Save to favorites",
                            tint = RoseCrimson
                        )
                    }
                    // Copy and share are handled here with the local context rather than through
                    // callbacks; only the copy text depends on the UI language.
                    IconButton(onClick = { copyWordToClipboard(context, word, language) }, modifier = Modifier.testTag("details_copy")) {
                        CommonComponentIcons.copyWordIcon()
                    }
                    IconButton(onClick = { shareWordEntry(context, word) }, modifier = Modifier.testTag("details_share")) {
                        CommonComponentIcons.shareWordIcon()
                    }
                }
                Text(text = word.phonetic, fontStyle = FontStyle.Italic)
                Text(text = word.englishWord, style = MaterialTheme.typography.titleMedium)
                Text(text = "${word.partOfSpeechOm} • ${word.partOfSpeechEn} • ${category.title(language)}", style = MaterialTheme.typography.bodySmall)
            }
        }
        // The definition and example sections are always shown, even if their fields are empty;
        // only the cultural note is skipped when blank.
        DetailSection(strings.definitionsAndMeanings, "OM: ${word.definitionOm}\nEN: ${word.definitionEn}")
        DetailSection(strings.examplesHeading, "\"${word.exampleOm}\"\n\"${word.exampleEn}\"")
        if (word.culturalNote.isNotBlank()) DetailSection(strings.culturalNote, word.culturalNote)
        DetailSection(strings.relatedWords, word.synonymsEn)

        Text(text = "${strings.masteryLevel}: ${currentMastery.label(language)}", style = MaterialTheme.typography.titleMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one chip per MasteryLevel entry, in declaration order. A click reports the
            // level's integer score rather than the level, and the score also forms the test tag,
            // for example mastery_2.
            MasteryLevel.entries.forEach { level ->
                FilterChip(
                    selected = level == currentMastery,
                    onClick = { onUpdateMastery(level.score) },
                    label = { Text(level.label(language)) },
                    modifier = Modifier.testTag("mastery_${level.score}")
                )
            }
        }
        // Previous and Next only call their callbacks; what happens at either end of the word list
        // is decided by the caller.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            OutlinedButton(onClick = onOpenPrevious, modifier = Modifier.testTag("details_previous")) { Text(strings.flashcardPrev) }
            OutlinedButton(onClick = onOpenNext, modifier = Modifier.testTag("details_next")) { Text(strings.flashcardNext) }
        }
    }
}

/**
 * Shows a bold title above a body string, which is drawn as given, so embedded newlines split the
 * OM/EN lines.
 */
@Composable
private fun DetailSection(title: String, body: String) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Text(text = body, style = MaterialTheme.typography.bodyMedium)
    }
}
