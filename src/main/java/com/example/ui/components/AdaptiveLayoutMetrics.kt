/*
 * Holds a screen's size in dp, its font scale, width and height class flags, and the spacing and
 * content-width values used for layouts.
 */
package com.example.ui.components

import androidx.compose.ui.unit.Dp

data class AdaptiveLayoutMetrics(
    val widthDp: Int,
    val heightDp: Int,
    val fontScale: Float,
    val isUltraCompactWidth: Boolean,
    val isCompactWidth: Boolean,
    val isExpandedWidth: Boolean,
    val isShortHeight: Boolean,
    val isUltraShortHeight: Boolean,
    val horizontalPadding: Dp,
    val verticalSpacing: Dp,
    val cardPadding: Dp,
    val contentMaxWidth: Dp
)
