/*
 * Supplies three composable icon lambdas for swapping translation direction, copying a word and
 * sharing a word, each tinted from the enclosing Material theme.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CommonComponentIcons {
    /**
     * No size modifier, so Icon's default 24dp applies; the tint is read at composition from
     * whatever color scheme surrounds the call site.
     */
    val swapTranslationDirectionIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.SwapHoriz,
            contentDescription = "Swap translation direction",
            tint = MaterialTheme.colorScheme.onSecondaryContainer
        )
    }

    val copyWordIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = "Copy word",
            modifier = Modifier.size(17.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Matches copyWordIcon's 17dp size but uses the tertiary color, setting share apart from copy.
     */
    val shareWordIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = "Share word",
            modifier = Modifier.size(17.dp),
            tint = MaterialTheme.colorScheme.tertiary
        )
    }
}
