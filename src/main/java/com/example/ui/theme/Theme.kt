/*
 * Builds the app's Material 3 theme from two fixed colour schemes and a typography that swaps in
 * two bundled font families. OromoLexTheme picks light or dark from the caller's flag rather than
 * from the system setting. Before providing MaterialTheme, it also rewrites the night bits of the
 * local Configuration. Code below that reads the configuration therefore sees the same mode as the
 * colour scheme.
 */
package com.example.ui.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.example.R

/**
 * Roles not named here, such as onTertiary or onError, keep the defaults of lightColorScheme.
 */
private val LightColors = lightColorScheme(
    primary = EmeraldPrimary,
    onPrimary = WarmWhiteSurface,
    primaryContainer = EmeraldContainerLight,
    onPrimaryContainer = OnEmeraldContainerLight,
    secondary = GoldAccent,
    onSecondary = OnGoldAccent,
    secondaryContainer = GoldAccentLight,
    onSecondaryContainer = OnGoldAccent,
    tertiary = SapphireBlue,
    tertiaryContainer = SapphireContainer,
    onTertiaryContainer = OnSapphireContainer,
    background = WarmWhiteBackground,
    onBackground = InkDark,
    surface = WarmWhiteSurface,
    onSurface = InkDark,
    surfaceVariant = WarmSurfaceVariant,
    onSurfaceVariant = InkMuted,
    outline = WarmOutline,
    error = ErrorRed,
    errorContainer = ErrorRedContainer
)

/**
 * Some container and tertiary roles use literal colours here instead of palette names. The error
 * colours are the same ones the light scheme uses.
 */
private val DarkColors = darkColorScheme(
    primary = EmeraldDarkThemePrimary,
    onPrimary = EmeraldDarkThemeOnPrimary,
    primaryContainer = EmeraldDarkThemeContainer,
    onPrimaryContainer = EmeraldContainerLight,
    secondary = EmeraldDarkThemeSecondary,
    onSecondary = OnGoldAccent,
    secondaryContainer = Color(0xFF4A2A04),
    onSecondaryContainer = GoldAccentLight,
    tertiary = Color(0xFF70A5FF),
    tertiaryContainer = Color(0xFF132F63),
    onTertiaryContainer = SapphireContainer,
    background = DarkBackground,
    onBackground = DarkOnSurface,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = DarkSurfaceVariant,
    onSurfaceVariant = DarkOnSurfaceMuted,
    outline = InkMuted,
    error = ErrorRed,
    errorContainer = ErrorRedContainer
)

// Headings use the display serif, body and labels the sans family.
private val DisplayFamily = FontFamily(Font(R.font.playfair_display, FontWeight.Normal))
/**
 * Each family bundles a single Normal-weight font, so bold text, such as the headword and the
 * section titles, is drawn with Compose's synthesized bold.
 */
private val BodyFamily = FontFamily(Font(R.font.plus_jakarta_sans, FontWeight.Normal))

/**
 * Only fontFamily is replaced, so sizes, weights and line heights stay Material's defaults.
 * Display, headline and titleLarge use the serif; titleMedium and everything smaller use the sans,
 * so the English gloss on the details screen is sans.
 */
private val OromoLexTypography = Typography().let { base ->
    base.copy(
        displayLarge = base.displayLarge.copy(fontFamily = DisplayFamily),
        displayMedium = base.displayMedium.copy(fontFamily = DisplayFamily),
        displaySmall = base.displaySmall.copy(fontFamily = DisplayFamily),
        headlineLarge = base.headlineLarge.copy(fontFamily = DisplayFamily),
        headlineMedium = base.headlineMedium.copy(fontFamily = DisplayFamily),
        headlineSmall = base.headlineSmall.copy(fontFamily = DisplayFamily),
        titleLarge = base.titleLarge.copy(fontFamily = DisplayFamily),
        titleMedium = base.titleMedium.copy(fontFamily = BodyFamily),
        titleSmall = base.titleSmall.copy(fontFamily = BodyFamily),
        bodyLarge = base.bodyLarge.copy(fontFamily = BodyFamily),
        bodyMedium = base.bodyMedium.copy(fontFamily = BodyFamily),
        bodySmall = base.bodySmall.copy(fontFamily = BodyFamily),
        labelLarge = base.labelLarge.copy(fontFamily = BodyFamily),
        labelMedium = base.labelMedium.copy(fontFamily = BodyFamily),
        labelSmall = base.labelSmall.copy(fontFamily = BodyFamily)
    )
}

/**
 * The configuration's night bit is set to [darkTheme], so isSystemInDarkTheme() inside the theme
 * (the screens' gradients and card styles) follows the theme the app shows, not the system's.
 */
@Composable
fun OromoLexTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    // The adjusted copy is rebuilt only when the incoming configuration or darkTheme changes, so
    // recompositions reuse the same object.
    val themedConfiguration = remember(configuration, darkTheme) {
        // Copying first leaves the configuration that other code holds untouched.
        Configuration(configuration).apply {
            // The mask clears only the night bits and keeps the UI mode type bits, then ORs in YES
            // or NO to match darkTheme.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (darkTheme) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
    }
    CompositionLocalProvider(LocalConfiguration provides themedConfiguration) {
        MaterialTheme(
            colorScheme = if (darkTheme) DarkColors else LightColors,
            typography = OromoLexTypography,
            content = content
        )
    }
}
