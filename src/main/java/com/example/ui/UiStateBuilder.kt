/*
 * Merges the core-data, navigation and session bundles into the single UI state object read by the
 * screen.
 */
package com.example.ui

internal class UiStateBuilder {
    operator fun invoke(
        core: OromoLexViewModel.CoreDataBundle,
        nav: OromoLexViewModel.NavAndInputBundle,
        session: OromoLexViewModel.SessionBundle
    ): OromoLexUiState {
        // Arguments are positional, so their order must match the constructor; query and
        // categoryId are both Strings, and swapping them would still compile.
        return OromoLexUiState(
            nav.screen,
            nav.stack,
            core.prefs,
            core.words,
            core.favorites,
            core.recents,
            core.attempts,
            nav.query,
            nav.categoryId,
            nav.selectedWordId,
            session.flashcard,
            session.quiz,
            session.ai,
            session.snackbar
        )
    }
}
