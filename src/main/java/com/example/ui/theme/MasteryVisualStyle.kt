/*
 * Holds the three colors a mastery level is drawn with, with no icon.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

data class MasteryVisualStyle(
    val accent: Color,
    val container: Color,
    val onContainer: Color
)
