package com.example

import android.content.Context

import com.example.ui.OromoLexViewModel

/**
 * Asks the view model to preload the Learn-tab ads if it still needs to.
 */
internal suspend fun preloadLearnAds(viewModel: OromoLexViewModel, context: Context) {
    // Whether a preload is still needed is decided inside the view model.
    viewModel.preloadLearnAdsIfNeeded(context)
}
