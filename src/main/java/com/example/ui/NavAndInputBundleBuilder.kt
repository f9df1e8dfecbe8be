/*
 * Groups navigation and input state, meaning the current screen, back stack, search query,
 * category and selected word, into one bundle.
 */
package com.example.ui

import com.example.model.AppScreen

internal class NavAndInputBundleBuilder {
    operator fun invoke(
        screen: AppScreen,
        stack: List<AppScreen>,
        query: String,
        categoryId: String,
        wordId: String?
    ): OromoLexViewModel.NavAndInputBundle {
        // The nullable word id is stored as selectedWordId, and null means no word is selected.
        return OromoLexViewModel.NavAndInputBundle(
            screen = screen,
            stack = stack,
            query = query,
            categoryId = categoryId,
            selectedWordId = wordId
        )
    }
}
