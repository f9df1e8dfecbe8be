/*
 * Renders OromoLexTheme inside a real activity on Robolectric and records what isSystemInDarkTheme
 * reports within it, first with a dark theme on the default light configuration, then with a light
 * theme under a night configuration supplied through LocalConfiguration.
 */
package com.example.ui.theme

import android.content.res.Configuration
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OromoLexThemeTest {
    /** The screens pick their gradients by isSystemInDarkTheme(): inside the theme it is the chosen one. */
    @Test
    fun screensReadTheChosenThemeOnASystemOfTheOtherKind() {
        val seen = mutableMapOf<String, Boolean>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            OromoLexTheme(darkTheme = true) { seen["dark on light"] = isSystemInDarkTheme() }
            // Overrides uiMode to night, so isSystemInDarkTheme outside the theme would report
            // true and the light theme has to turn it back to false.
            val night = Configuration(LocalConfiguration.current).apply {
                uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
            }
            CompositionLocalProvider(LocalConfiguration provides night) {
                OromoLexTheme(darkTheme = false) { seen["light on dark"] = isSystemInDarkTheme() }
            }
        }
        // setContent composes on the main looper, and idling it runs the composition so both
        // entries are in the map before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("dark on light" to true, "light on dark" to false), seen)
    }
}
