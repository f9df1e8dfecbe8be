/*
 * Flashcard study screen. Category chips filter the word list into a deck, and one card shows
 * either the front (Oromo word, phonetic) or the back (English word, definition, example) of the
 * current word. Buttons move through the deck or record a self-assessment. Category, index and
 * flip state all live in uiState.flashcardState. The deck is rebuilt here on every recomposition,
 * and deck.size is sent with every move and assessment, so the caller gets the size of the deck
 * actually shown. The quiz and progress buttons stay visible even when the deck is empty.
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.MasteryLevel
import com.example.ui.OromoLexUiState
import com.example.ui.components.EmptyStateView

@Composable
fun VocabularyLearnScreen(
    uiState: OromoLexUiState,
    onSelectCategory: (String) -> Unit,
    onTapFlip: () -> Unit,
    onMoveCard: (Int, Int) -> Unit,
    onSelfAssess: (String, Int, Int) -> Unit,
    onStartQuiz: () -> Unit,
    onOpenProgress: () -> Unit,
    onBackToHome: () -> Unit
) {
    val language = uiState.prefs.uiLanguage
    val strings = AppStrings.forLanguage(language)
    val flashcards = uiState.flashcardState
    // "all" keeps every word. Any other id keeps words whose categoryId matches ignoring case.
    val deck = uiState.allWords.filter { flashcards.categoryId == "all" || it.categoryId.equals(flashcards.categoryId, ignoreCase = true) }

    ScreenColumn(tag = "learn_screen") {
        ScreenHeader(title = strings.flashcards, onBack = onBackToHome)
        CategoryChips(selectedId = flashcards.categoryId, language = language, withAll = true, onSelect = onSelectCategory)
        if (deck.isEmpty()) {
            // An empty deck shows only this view, with no card and no navigation or assessment
            // buttons.
            EmptyStateView(icon = Icons.Default.School, title = strings.noResultsTitle, body = strings.noResultsSubtitle)
        } else {
            // The deck is non-empty here, so the range 0..size-1 is valid; coerceIn would throw on
            // 0..-1. Clamping keeps a stale index usable after a category switch. For example,
            // index 12 in a 5-word deck shows card 5, and a negative index shows card 1.
            val index = flashcards.currentIndex.coerceIn(0, deck.size - 1)
            val word = deck[index]
            // The counter uses the clamped index, so it always agrees with the word on the card.
            Text(text = "${index + 1} / ${deck.size}", style = MaterialTheme.typography.labelMedium)
            // The card flips only through onTapFlip. It redraws once the state's isFlipped
            // changes.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onTapFlip)
                    .testTag("flashcard_card")
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    if (!flashcards.isFlipped) {
                        Text(text = word.oromoWord, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("flashcard_front"))
                        Text(text = word.phonetic)
                        Text(text = strings.flashcardFlip, style = MaterialTheme.typography.labelSmall)
                    } else {
                        Text(text = word.englishWord, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("flashcard_back"))
                        // The Oromo definition is used only for AFAN_OROMOO. Every other language
                        // gets the English one.
                        Text(text = if (language == AppLanguage.AFAN_OROMOO) word.definitionOm else word.definitionEn, textAlign = TextAlign.Center)
                        // The Oromo example is shown quoted, followed by a dash and its English
                        // translation.
                        Text(text = "\"${word.exampleOm}\" — ${word.exampleEn}", style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
                    }
                }
            }
            Text(text = strings.flashcardsClickInstruction, style = MaterialTheme.typography.bodySmall)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Prev and next send a step of -1 or +1 together with the current deck size.
                OutlinedButton(onClick = { onMoveCard(-1, deck.size) }, modifier = Modifier.testTag("flashcard_prev")) { Text(strings.flashcardPrev) }
                OutlinedButton(onClick = { onMoveCard(1, deck.size) }, modifier = Modifier.testTag("flashcard_next")) { Text(strings.flashcardNext) }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Retry records the LEARNING score and Know records the MASTERED score for the
                // current word's id. Both send the deck size along.
                OutlinedButton(onClick = { onSelfAssess(word.id, MasteryLevel.LEARNING.score, deck.size) }, modifier = Modifier.testTag("flashcard_retry")) {
                    Text(strings.flashcardRetry)
                }
                Button(onClick = { onSelfAssess(word.id, MasteryLevel.MASTERED.score, deck.size) }, modifier = Modifier.testTag("flashcard_know")) {
                    Text(strings.flashcardKnow)
                }
            }
        }
        // A quiz can be started without choosing a direction here, since onStartQuiz takes no
        // argument.
        Button(onClick = onStartQuiz, modifier = Modifier.fillMaxWidth().testTag("learn_start_quiz")) { Text(strings.startQuiz) }
        OutlinedButton(onClick = onOpenProgress, modifier = Modifier.fillMaxWidth().testTag("learn_open_progress")) { Text(strings.viewDetailedStats) }
    }
}
