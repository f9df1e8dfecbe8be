/*
 * Builds the core-data bundle for the view model from stored words, favorites, recent searches,
 * quiz attempts and preferences, passing every list through unchanged except the word list.
 */
package com.example.ui

import com.example.data.InitialDictionaryData
import com.example.data.UserPreferencesState
import com.example.data.local.QuizAttemptEntity
import com.example.data.local.RecentSearchEntity
import com.example.data.local.WordEntity

internal class CoreDataBundleBuilder {
    suspend operator fun invoke(
        words: List<WordEntity>,
        favorites: List<WordEntity>,
        recents: List<RecentSearchEntity>,
        attempts: List<QuizAttemptEntity>,
        prefs: UserPreferencesState
    ): OromoLexViewModel.CoreDataBundle {
        // An empty word list falls back to the bundled verified words, so zero stored rows still
        // yield a dictionary; one stored row yields only that row, with no merging.
        val wordsToUse = if (words.isEmpty()) InitialDictionaryData.verifiedWords else words
        return OromoLexViewModel.CoreDataBundle(
            words = wordsToUse,
            favorites = favorites,
            recents = recents,
            attempts = attempts,
            prefs = prefs
        )
    }
}
