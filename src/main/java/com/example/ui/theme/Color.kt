/*
 * Defines the app's fixed color palette as top-level constants and turns each WordCategory and
 * MasteryLevel value into a ready style bundle. Screens call visualStyle on an enum value with the
 * current dark-mode flag, and one when branch per value picks the accent, container and
 * onContainer colors, plus an icon for categories. Many branches reuse the named constants above,
 * so editing one constant recolors every category or mastery level that references it.
 */
package com.example.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.EmojiPeople
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Park
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Work
import androidx.compose.ui.graphics.Color

import com.example.model.MasteryLevel
import com.example.model.WordCategory

/**
 * Light-theme brand colors. EmeraldPrimary and its container pair style GREETINGS, while
 * EmeraldContainerLight also serves as dark-mode text on the GREETINGS and MASTERED containers.
 */
val EmeraldPrimary = Color(0xFF085E46)
val EmeraldPrimaryDark = Color(0xFF053D2D)
val EmeraldSecondary = Color(0xFF0F8A68)
val EmeraldContainerLight = Color(0xFFD0F4E8)
val OnEmeraldContainerLight = Color(0xFF032B20)

val WarmWhiteBackground = Color(0xFFF6F8FC)
val WarmWhiteSurface = Color(0xFFFFFFFF)
val WarmSurfaceVariant = Color(0xFFEAF0F6)
val WarmOutline = Color(0xFFCBD5E1)

val GoldAccent = Color(0xFFD99B00)
val GoldAccentLight = Color(0xFFFFF0C2)
val OnGoldAccent = Color(0xFF2B1C00)
val GoldBorder = Color(0xFFF5C445)

// Category accents, each with a container and on-container color
val SapphireBlue = Color(0xFF1D63DC)
val SapphireContainer = Color(0xFFDCE8FF)
val OnSapphireContainer = Color(0xFF08255E)

val AmethystPurple = Color(0xFF6E38D5)
val AmethystContainer = Color(0xFFEDE4FF)
val OnAmethystContainer = Color(0xFF280B66)

val CoralSunset = Color(0xFFE04F33)
val CoralContainer = Color(0xFFFFE3DC)
val OnCoralContainer = Color(0xFF4D1205)

val RoseCrimson = Color(0xFFD82E6B)
val RoseContainer = Color(0xFFFFE0EB)
val OnRoseContainer = Color(0xFF4A0620)

val TealLagoon = Color(0xFF00838F)
val TealContainer = Color(0xFFCCF2F6)
val OnTealContainer = Color(0xFF002F35)

val AmberWarm = Color(0xFFE67E00)
val AmberContainer = Color(0xFFFFEACC)
val OnAmberContainer = Color(0xFF3D1E00)

val IndigoElectric = Color(0xFF3949AB)
val IndigoContainer = Color(0xFFE0E5FF)
val OnIndigoContainer = Color(0xFF101952)

/**
 * InkDark and InkMuted are the light-mode text and accent colors for the NEW mastery level.
 */
val InkDark = Color(0xFF111C24)
val InkMuted = Color(0xFF475569)

/**
 * CorrectGreen and its container are the light-mode MASTERED colors. In dark mode MASTERED
 * switches to emerald values instead.
 */
val CorrectGreen = Color(0xFF15803D)
val CorrectGreenContainer = Color(0xFFDCFCE7)

val ErrorRed = Color(0xFFDC2626)
val ErrorRedContainer = Color(0xFFFEE2E2)

/**
 * Dark-theme emerald accent, shared by GREETINGS and MASTERED when isDark is true.
 */
val EmeraldDarkThemePrimary = Color(0xFF4ADEAC)
val EmeraldDarkThemeOnPrimary = Color(0xFF003828)
val EmeraldDarkThemeContainer = Color(0xFF0C5942)
val EmeraldDarkThemeSecondary = Color(0xFFFFCA4B)

val DarkBackground = Color(0xFF0B131B)
val DarkSurface = Color(0xFF131F2C)
val DarkSurfaceVariant = Color(0xFF1D2D3E)
val DarkOnSurface = Color(0xFFF1F5F9)
val DarkOnSurfaceMuted = Color(0xFF94A3B8)

/**
 * Picks the colors for a category, with isDark choosing between two fixed sets. Dark mode swaps in
 * a brighter accent and a deep container, and most categories use their light container color as
 * text. Example: FAMILY with isDark true gives accent 0xFFFF7EB3 on container 0xFF4D152C with
 * RoseContainer text. The default of false means a caller that omits the flag always gets light
 * colors. Because the when has no else branch, a new WordCategory value must get its own branch
 * here.
 */
fun WordCategory.visualStyle(isDark: Boolean = false): CategoryVisualStyle {
    return when (this) {
        WordCategory.GREETINGS -> CategoryVisualStyle(
            accent = if (isDark) EmeraldDarkThemePrimary else EmeraldPrimary,
            container = if (isDark) Color(0xFF0E4434) else EmeraldContainerLight,
            onContainer = if (isDark) EmeraldContainerLight else OnEmeraldContainerLight,
            icon = Icons.Default.EmojiPeople
        )
        WordCategory.FAMILY -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFFFF7EB3) else RoseCrimson,
            container = if (isDark) Color(0xFF4D152C) else RoseContainer,
            onContainer = if (isDark) RoseContainer else OnRoseContainer,
            icon = Icons.Default.Groups
        )
        WordCategory.EDUCATION -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFF70A5FF) else SapphireBlue,
            container = if (isDark) Color(0xFF132F63) else SapphireContainer,
            onContainer = if (isDark) SapphireContainer else OnSapphireContainer,
            icon = Icons.Default.School
        )
        WordCategory.WORK -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFFB388FF) else AmethystPurple,
            container = if (isDark) Color(0xFF2F195F) else AmethystContainer,
            onContainer = if (isDark) AmethystContainer else OnAmethystContainer,
            icon = Icons.Default.Work
        )
        WordCategory.TRAVEL -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFF4DD0E1) else TealLagoon,
            container = if (isDark) Color(0xFF0B3E45) else TealContainer,
            onContainer = if (isDark) TealContainer else OnTealContainer,
            icon = Icons.Default.Explore
        )
        WordCategory.FOOD -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFFFF8A65) else CoralSunset,
            container = if (isDark) Color(0xFF521E11) else CoralContainer,
            onContainer = if (isDark) CoralContainer else OnCoralContainer,
            icon = Icons.Default.Restaurant
        )
        // NATURE uses inline literals instead of named constants, so palette edits above leave it
        // unchanged. Its dark-mode text reuses its own light container literal.
        WordCategory.NATURE -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFF81C784) else Color(0xFF2E7D32),
            container = if (isDark) Color(0xFF173F1B) else Color(0xFFD7F5D9),
            onContainer = if (isDark) Color(0xFFD7F5D9) else Color(0xFF0B2E0E),
            icon = Icons.Default.Park
        )
        // EVERYDAY shares every amber value with MasteryLevel.LEARNING, so editing AmberWarm or
        // AmberContainer changes both.
        WordCategory.EVERYDAY -> CategoryVisualStyle(
            accent = if (isDark) Color(0xFFFFB74D) else AmberWarm,
            container = if (isDark) Color(0xFF4A2A04) else AmberContainer,
            onContainer = if (isDark) AmberContainer else OnAmberContainer,
            icon = Icons.Default.ChatBubbleOutline
        )
    }
}

/**
 * Maps each mastery level to colors using the same light and dark switch as categories, but
 * without an icon. NEW uses neutral slate tones, and LEARNING and FAMILIAR copy the EVERYDAY and
 * EDUCATION category colors exactly. MASTERED pairs green colors in light mode with the GREETINGS
 * emerald set in dark mode.
 */
fun MasteryLevel.visualStyle(isDark: Boolean = false): MasteryVisualStyle {
    return when (this) {
        // The dark values for NEW are inline literals, not named constants.
        MasteryLevel.NEW -> MasteryVisualStyle(
            accent = if (isDark) Color(0xFF94A3B8) else InkMuted,
            container = if (isDark) Color(0xFF1E293B) else WarmSurfaceVariant,
            onContainer = if (isDark) Color(0xFFE2E8F0) else InkDark
        )
        MasteryLevel.LEARNING -> MasteryVisualStyle(
            accent = if (isDark) Color(0xFFFFB74D) else AmberWarm,
            container = if (isDark) Color(0xFF4A2A04) else AmberContainer,
            onContainer = if (isDark) AmberContainer else OnAmberContainer
        )
        MasteryLevel.FAMILIAR -> MasteryVisualStyle(
            accent = if (isDark) Color(0xFF70A5FF) else SapphireBlue,
            container = if (isDark) Color(0xFF132F63) else SapphireContainer,
            onContainer = if (isDark) SapphireContainer else OnSapphireContainer
        )
        // Light MASTERED puts OnEmeraldContainerLight text on the CorrectGreen container.
        MasteryLevel.MASTERED -> MasteryVisualStyle(
            accent = if (isDark) EmeraldDarkThemePrimary else CorrectGreen,
            container = if (isDark) Color(0xFF0E4434) else CorrectGreenContainer,
            onContainer = if (isDark) EmeraldContainerLight else OnEmeraldContainerLight
        )
    }
}
