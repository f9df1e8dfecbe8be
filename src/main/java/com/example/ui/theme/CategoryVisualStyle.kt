/*
 * Bundles three Compose colors and a vector icon into one immutable styling value.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class CategoryVisualStyle(
    val accent: Color,
    val container: Color,
    val onContainer: Color,
    val icon: ImageVector,
)
