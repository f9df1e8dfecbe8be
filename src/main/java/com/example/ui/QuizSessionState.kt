/*
 * Immutable state of a single quiz session, replaced through copies as the quiz advances.
 */
package com.example.ui

import com.example.model.LanguageDirection
import com.example.model.QuizQuestion

/**
 * Defaults describe an empty session in the Oromo-to-English direction for category "all"; a null
 * selectedOptionIndex means no option is picked yet.
 */
data class QuizSessionState(
    val sessionId: String = "quiz_session_default",
    val categoryId: String = "all",
    val direction: LanguageDirection = LanguageDirection.OROMO_TO_ENGLISH,
    val questions: List<QuizQuestion> = emptyList(),
    val currentIndex: Int = 0,
    val selectedOptionIndex: Int? = null,
    val eliminatedOptionIndices: Set<Int> = emptySet(),
    val correctCount: Int = 0,
    val isCompleted: Boolean = false,
    val bonusMasteryClaimed: Boolean = false
)
