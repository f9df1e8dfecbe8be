/*
 * Builds a read-only progress dashboard from the shared UI state. It shows four stat cards, a
 * mastered/total row per word category, up to five quiz attempts and a button that starts a quiz.
 * Most numbers arrive precomputed in the state. The per-category counts are instead derived here
 * by filtering the full word list on every recomposition. Navigation is left to the two callbacks.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.model.WordCategory
import com.example.ui.OromoLexUiState
import com.example.ui.theme.visualStyle

@Composable
fun LearningProgressScreen(
    uiState: OromoLexUiState,
    onPracticeMorePro: () -> Unit,
    onBackToLearn: () -> Unit
) {
    val language = uiState.prefs.uiLanguage
    val strings = AppStrings.forLanguage(language)

    ScreenColumn(tag = "progress_screen") {
        ScreenHeader(title = strings.progressDashboardTitle, onBack = onBackToLearn)
        StatCard(strings.masteredWords, "${uiState.masteredCount}", "progress_mastered")
        StatCard(strings.cardsPracticed, "${uiState.practicedCardsCount}", "progress_practiced")
        // A literal percent sign is appended, so the state field must already be a percentage: 80
        // shows as "80%".
        StatCard(strings.quizScore, "${uiState.averageQuizAccuracyPercent}%", "progress_accuracy")
        StatCard(strings.activeDaysStreak, "${uiState.prefs.activeStudyDaysCount} ${strings.daysSuffix}", "progress_active_days")

        Text(text = strings.categoriesMasteryTitle, style = MaterialTheme.typography.titleMedium)
        // There is one row per WordCategory entry in enum order, even for a category with no
        // words. Such a row reads "0 / 0".
        WordCategory.entries.forEach { category ->
            val words = uiState.allWords.filter { it.categoryId.equals(category.id, ignoreCase = true) }
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(text = category.title(language), modifier = Modifier.weight(1f), color = category.visualStyle().accent)
                // Here a word counts as mastered at masteryLevel 3 or above. For example, words at
                // levels 1, 3 and 5 give "2 / 3".
                Text(text = "${words.count { it.masteryLevel >= 3 }} / ${words.size}")
            }
        }

        Text(text = strings.recentQuizzesTitle, style = MaterialTheme.typography.titleMedium)
        // With no attempts a single placeholder line is drawn instead of the list.
        if (uiState.quizAttempts.isEmpty()) {
            Text(text = strings.noQuizzesUpcoming, style = MaterialTheme.typography.bodySmall)
        } else {
            // Only the first five attempts are shown, in the order the state supplies them.
            uiState.quizAttempts.take(5).forEach { attempt ->
                val direction = LanguageDirection.entries.find { it.name == attempt.direction }?.shortLabel() ?: attempt.direction
                Text(
                    text = "${attempt.correctCount} / ${attempt.totalQuestions} • $direction • ${attempt.categoryId}",
                    modifier = Modifier.testTag("progress_attempt")
                )
            }
        }
        Button(onClick = onPracticeMorePro, modifier = Modifier.fillMaxWidth().testTag("progress_practice")) { Text(strings.startQuiz) }
    }
}

/**
 * Draws the label above the bold value. The test tag sits on the value text alone, so tests can
 * read the number without the label.
 */
@Composable
private fun StatCard(label: String, value: String, tag: String) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = label, style = MaterialTheme.typography.labelMedium)
            Text(text = value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, modifier = Modifier.testTag(tag))
        }
    }
}
