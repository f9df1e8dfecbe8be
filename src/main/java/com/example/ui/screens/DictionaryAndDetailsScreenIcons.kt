/*
 * Supplies icon slot lambdas for dictionary and details screens: search, clear-search, back and
 * delete-history. Like AiTranslateScreenSlots, they are vals on an object, so one instance of each
 * is shared by every caller. Only the search icon reads a color from the current MaterialTheme.
 */
package com.example.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.example.ui.theme.RoseCrimson

object DictionaryAndDetailsScreenIcons {
    internal val searchIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * With no tint, the icon takes the content color of its host.
     */
    internal val clearSearchIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear search query"
        )
    }

    /**
     * Unlike AiTranslateScreenSlots.backIcon, no onSurface tint is set here.
     */
    internal val backIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * The tint is the imported RoseCrimson value rather than a colorScheme role.
     */
    internal val deleteHistoryIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.Default.DeleteOutline,
            contentDescription = "Delete history item",
            tint = RoseCrimson
        )
    }
}
