/*
 * Supplies background brushes for banner-style cards: one fixed translucent overlay, plus three
 * functions that return a light or dark diagonal gradient depending on isDark. Each function call
 * builds a new Brush, running from top-left to bottom-right by the linearGradient default.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object OromoLexGradients {

    /**
     * Alphas between 0.68 and 0.88 keep whatever is drawn beneath partly visible. This brush
     * ignores dark mode and is built once, when the object is first initialized.
     */
    val HeroBannerOverlay = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF042F24).copy(alpha = 0.72f),
            Color(0xFF0A4D68).copy(alpha = 0.68f),
            Color(0xFF06281E).copy(alpha = 0.88f)
        )
    )

    fun dailyWordBrush(isDark: Boolean): Brush {
        return if (isDark) Brush.linearGradient(
            listOf(Color(0xFF0D4A38), Color(0xFF103B54), Color(0xFF1C2D4A))
        ) else Brush.linearGradient(
            listOf(Color(0xFFD4F5E9), Color(0xFFDDF0FF), Color(0xFFFFF3D1))
        )
    }

    fun aiTranslatorBrush(isDark: Boolean): Brush {
        return if (isDark) Brush.linearGradient(
            listOf(Color(0xFF1E2B6F), Color(0xFF13485E), Color(0xFF0E4C3A))
        ) else Brush.linearGradient(
            listOf(Color(0xFFE0E8FF), Color(0xFFD6F4FF), Color(0xFFD8F8EA))
        )
    }

    /**
     * Dark mode uses two color stops here and light mode uses three.
     */
    fun quizBannerBrush(isDark: Boolean): Brush {
        return if (isDark) Brush.linearGradient(
            listOf(Color(0xFF3B245B), Color(0xFF4A2C12))
        ) else Brush.linearGradient(
            listOf(Color(0xFFF1E6FF), Color(0xFFFFE8D6), Color(0xFFFFF4CC))
        )
    }
}
