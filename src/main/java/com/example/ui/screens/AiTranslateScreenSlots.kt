/*
 * Holds ready-made composable lambdas for a translate screen to pass into Material 3 slot
 * parameters: a back arrow, a language badge label, a clear-input icon, a "Close" button label and
 * a search icon. Each is stored as a val on an object, so callers reuse one lambda instance
 * instead of building a new one on every recomposition. Theme colors are read inside the lambdas,
 * so they follow whichever MaterialTheme is active where the slot is composed.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.ui.theme.OnGoldAccent

object AiTranslateScreenSlots {
    /**
     * The auto-mirrored arrow flips in right-to-left layouts.
     */
    internal val backIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The text is a fixed literal and does not count any list of languages.
     */
    internal val langsLabel: @Composable ( () -> Unit) = {
        Text(
            text = "12 Langs",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = OnGoldAccent,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * With no tint, the icon takes the content color of the container that hosts it.
     */
    internal val clearInputIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear input"
        )
    }

    /**
     * The RowScope receiver fits slots such as a button's content lambda.
     */
    internal val closeText: @Composable RowScope.() -> Unit = { Text(text = "Close") }

    /**
     * A null description marks the icon as decorative, so an accompanying label must carry its
     * meaning for screen readers.
     */
    internal val searchIcon: @Composable ( () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
