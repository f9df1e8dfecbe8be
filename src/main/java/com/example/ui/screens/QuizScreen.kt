/*
 * Renders a multiple-choice vocabulary quiz purely from uiState.quizState. A direction picker sits
 * on top, followed by exactly one of three views: an empty pool, the results, or the current
 * question. The screen keeps no state of its own. Every tap (answer, advance, retry, 50/50 hint,
 * bonus) goes out through a callback, and the new quiz state that comes back decides what is
 * drawn. A question switches from unanswered (options enabled, hint button shown) to answered
 * (options locked and colored, feedback, next button) once selectedOptionIndex becomes non-null.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.ui.OromoLexUiState
import com.example.ui.components.EmptyStateView
import com.example.ui.theme.CorrectGreen
import com.example.ui.theme.ErrorRed
import com.example.ui.theme.OromoLexGradients

@Composable
fun QuizScreen(
    uiState: OromoLexUiState,
    onStartQuiz: (LanguageDirection) -> Unit,
    onAnswer: (Int) -> Unit,
    onAdvance: () -> Unit,
    onRetry: () -> Unit,
    onBackToLearn: () -> Unit,
    onUnlock5050: () -> Unit,
    onUnlockGoldenGlow: () -> Unit
) {
    val language = uiState.prefs.uiLanguage
    val strings = AppStrings.forLanguage(language)
    val quiz = uiState.quizState

    ScreenColumn(tag = "quiz_screen") {
        ScreenHeader(title = strings.vocabQuiz, onBack = onBackToLearn)
        // The banner brush follows the system dark-mode setting, not the theme mode chosen in
        // settings.
        Column(
            modifier = Modifier.fillMaxWidth().background(OromoLexGradients.quizBannerBrush(isSystemInDarkTheme())).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(text = strings.quizDirectionPrompt, style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Every chip calls onStartQuiz, even the one already selected, so tapping the
                // current direction also goes through the start-quiz callback.
                LanguageDirection.entries.forEach { direction ->
                    FilterChip(
                        selected = direction == quiz.direction,
                        onClick = { onStartQuiz(direction) },
                        label = { Text(direction.shortLabel()) },
                        modifier = Modifier.testTag("quiz_direction_${direction.name}")
                    )
                }
            }
        }

        // getOrNull yields null when currentIndex is out of range, for example index 10 with 10
        // questions. The when then draws nothing instead of throwing.
        val question = quiz.questions.getOrNull(quiz.currentIndex)
        // Branch order matters. Emptiness is checked before completion, and completion before the
        // question, so a completed quiz shows results even if currentIndex still points at a valid
        // question.
        when {
            // Too small a word pool yields no questions.
            quiz.questions.isEmpty() -> EmptyStateView(
                icon = Icons.Default.Quiz,
                title = strings.noResultsTitle,
                body = strings.noQuizzesUpcoming,
                actionLabel = strings.quizBackToHub,
                onActionClick = onBackToLearn
            )
            quiz.isCompleted -> {
                Text(text = strings.quizCompleted, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                // Shows the score over the question count, for example "Score: 7 / 10".
                Text(
                    text = "${strings.quizScore}: ${quiz.correctCount} / ${quiz.questions.size}",
                    modifier = Modifier.testTag("quiz_result_score")
                )
                Button(onClick = onRetry, modifier = Modifier.fillMaxWidth().testTag("quiz_retry")) { Text(strings.quizRetry) }
                // The bonus button goes disabled once bonusMasteryClaimed is set, so it can be
                // used at most once per quiz state.
                OutlinedButton(
                    onClick = onUnlockGoldenGlow,
                    enabled = !quiz.bonusMasteryClaimed,
                    modifier = Modifier.fillMaxWidth().testTag("quiz_bonus_mastery")
                ) { Text("★ +2 ${strings.masteryLevel}") }
                OutlinedButton(onClick = onBackToLearn, modifier = Modifier.fillMaxWidth().testTag("quiz_back_to_learn")) { Text(strings.quizBackToHub) }
            }
            question != null -> {
                // currentIndex is zero-based, so index 0 of 10 questions displays "1 / 10".
                Text(text = "${strings.quizQuestionPrefix} ${quiz.currentIndex + 1} / ${quiz.questions.size}", style = MaterialTheme.typography.labelMedium)
                Text(text = question.promptWord, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("quiz_prompt"))
                // The phonetic line is skipped entirely when it is blank or whitespace.
                if (question.phonetic.isNotBlank()) Text(text = question.phonetic)
                Text(text = strings.quizOptionInstruction)
                question.options.forEachIndexed { index, option ->
                    val answered = quiz.selectedOptionIndex != null
                    // After an answer every option is disabled; the right one shows green, a wrong pick red.
                    val mark = when {
                        // The correct index is tested first, so a right pick is shown green rather
                        // than red. A wrong pick turns red while the correct option still turns
                        // green.
                        answered && index == question.correctOptionIndex -> CorrectGreen
                        answered && index == quiz.selectedOptionIndex -> ErrorRed
                        else -> null
                    }
                    // Only the disabled colors are overridden. This works because every option is
                    // disabled once answered. Unmarked options keep the default outlined colors.
                    val colors = if (mark == null) ButtonDefaults.outlinedButtonColors() else ButtonDefaults.outlinedButtonColors(
                        disabledContainerColor = mark.copy(alpha = 0.2f),
                        disabledContentColor = mark
                    )
                    // An option is clickable only before any answer and only if the 50/50 hint has
                    // not eliminated it.
                    OutlinedButton(
                        onClick = { onAnswer(index) },
                        enabled = !answered && index !in quiz.eliminatedOptionIndices,
                        colors = colors,
                        modifier = Modifier.fillMaxWidth().testTag("quiz_option_$index")
                    ) { Text(option) }
                }
                // The hint button appears only while the question is unanswered. It stays enabled
                // only until some option has been eliminated.
                if (quiz.selectedOptionIndex == null) {
                    OutlinedButton(
                        onClick = onUnlock5050,
                        enabled = quiz.eliminatedOptionIndices.isEmpty(),
                        modifier = Modifier.testTag("quiz_hint_5050")
                    ) { Text("50/50") }
                } else {
                    val correct = quiz.selectedOptionIndex == question.correctOptionIndex
                    Text(
                        text = if (correct) strings.correctFeedback else "${strings.wrongFeedback} ${question.options[question.correctOptionIndex]}",
                        color = if (correct) CorrectGreen else ErrorRed,
                        modifier = Modifier.testTag("quiz_feedback")
                    )
                    // The Oromo explanation is used only for AFAN_OROMOO. Every other UI language
                    // gets the English one.
                    Text(text = if (language == AppLanguage.AFAN_OROMOO) question.explanationOm else question.explanationEn, style = MaterialTheme.typography.bodySmall)
                    Button(onClick = onAdvance, modifier = Modifier.fillMaxWidth().testTag("quiz_next")) {
                        // On the last question the label switches to view results. For example,
                        // index 9 of 10 gives 10 < 10, which is false.
                        Text(if (quiz.currentIndex + 1 < quiz.questions.size) strings.quizNext else strings.viewQuizResults)
                    }
                }
            }
        }
    }
}
