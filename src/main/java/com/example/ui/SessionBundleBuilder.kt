/*
 * Groups the flashcard session, quiz session, AI translation state and pending snackbar text into
 * one bundle.
 */
package com.example.ui

import com.example.ai.AiTranslationUiState

internal class SessionBundleBuilder {
    operator fun invoke(
        flashcard: FlashcardSessionState,
        quiz: QuizSessionState,
        ai: AiTranslationUiState,
        snackbar: String?
    ): OromoLexViewModel.SessionBundle {
        // A null snackbar means there is no message waiting to be shown.
        return OromoLexViewModel.SessionBundle(
            flashcard = flashcard,
            quiz = quiz,
            ai = ai,
            snackbar = snackbar
        )
    }
}
