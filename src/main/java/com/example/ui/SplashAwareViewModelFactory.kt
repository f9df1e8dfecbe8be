/*
 * Builds an OromoLexViewModel for ViewModelProvider, creating a database-backed dictionary
 * repository, a preferences repository and an Android network checker, and passing on whether the
 * splash screen comes first.
 */
package com.example.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.ai.AndroidNetworkConnectivityChecker
import com.example.ai.NetworkConnectivityChecker
import com.example.data.DictionaryRepository
import com.example.data.UserPreferencesRepository
import com.example.data.local.OromoLexDatabase

class SplashAwareViewModelFactory(
    private val context: Context,
    private val startWithSplash: Boolean
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, since every requested class gets an OromoLexViewModel, so callers
     * should ask only for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val db = OromoLexDatabase.getInstance(context)
        val repository = DictionaryRepository(dao = db.dictionaryDao())
        val prefsRepository = UserPreferencesRepository(context = context)
        // The checker gets the application context, while the repositories get the context as
        // passed.
        val networkChecker: NetworkConnectivityChecker = AndroidNetworkConnectivityChecker(context.applicationContext)

        // The view model's remaining optional argument keeps its default value.
        return OromoLexViewModel(
            repository = repository,
            prefsRepository = prefsRepository,
            startWithSplash = startWithSplash,
            networkConnectivityChecker = networkChecker
        ) as T
    }
}
