/*
 * Bundles navigation, preferences, word data, history and per-feature session state into one
 * immutable value. The derived statistics are getters, so they are recomputed from allWords and
 * quizAttempts on every read and never go stale.
 */
package com.example.ui

import com.example.ai.AiTranslationUiState
import com.example.data.InitialDictionaryData
import com.example.data.UserPreferencesState
import com.example.data.local.QuizAttemptEntity
import com.example.data.local.RecentSearchEntity
import com.example.data.local.WordEntity
import com.example.model.AppScreen

data class OromoLexUiState(
    val currentScreen: AppScreen = AppScreen.HOME,
    val backStack: List<AppScreen> = emptyList(),
    val prefs: UserPreferencesState = UserPreferencesState(),
    val allWords: List<WordEntity> = InitialDictionaryData.verifiedWords,
    val favoriteWords: List<WordEntity> = emptyList(),
    val recentSearches: List<RecentSearchEntity> = emptyList(),
    val quizAttempts: List<QuizAttemptEntity> = emptyList(),
    val searchQuery: String = "",
    val selectedCategoryId: String = "all",
    val selectedWordId: String? = null,
    val flashcardState: FlashcardSessionState = FlashcardSessionState(),
    val quizState: QuizSessionState = QuizSessionState(),
    val aiState: AiTranslationUiState = AiTranslationUiState(),
    val snackbarMessage: String? = null
) {
    /**
     * Falls back to the first word when no id is selected or the id is not found, so it is null
     * only when allWords is empty.
     */
    val selectedWord: WordEntity? get() = allWords.find { it.id == selectedWordId } ?: allWords.firstOrNull()
    
    // Calculate mastered count (level >= 3)
    val masteredCount: Int get() = allWords.count { it.masteryLevel >= 3 }
    
    // Practiced cards count
    val practicedCardsCount: Int get() = allWords.count { it.reviewCount > 0 || it.masteryLevel > 0 }
    
    // Average accuracy percentage
    val averageQuizAccuracyPercent: Int get() {
        if (quizAttempts.isEmpty()) return 0
        val totalCorrect = quizAttempts.sumOf { it.correctCount }
        // Clamping to at least 1 prevents division by zero when attempts exist but all report zero
        // questions.
        val totalQuestions = quizAttempts.sumOf { it.totalQuestions }.coerceAtLeast(1)
        // Example: attempts of 7/10 and 3/5 give 1000 / 15 = 66.67, which toInt truncates to 66;
        // coerceIn caps any total above 100.
        return (totalCorrect * 100f / totalQuestions).toInt().coerceIn(0, 100)
    }
}
