/*
 * Shows a full-screen splash: a cropped photo, an overlay, the logo, the app name, a tagline in
 * the chosen language, a second tagline and a credit line. onTimeout is called once after
 * SPLASH_DURATION_MS. The timer runs in a LaunchedEffect keyed on Unit, so recomposition does not
 * restart it. Leaving composition before the delay ends cancels it, and onTimeout is then never
 * called.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.model.AppLanguage
import com.example.ui.theme.OromoLexGradients
import kotlinx.coroutines.delay

/** How long the splash stays before [SplashScreen] calls its onTimeout. */
const val SPLASH_DURATION_MS = 1_500L

@Composable
fun SplashScreen(language: AppLanguage, onTimeout: () -> Unit) {
    // The effect starts only once and would otherwise keep the first lambda. rememberUpdatedState
    // lets it call whatever onTimeout the latest composition passed.
    val currentOnTimeout by rememberUpdatedState(onTimeout)
    LaunchedEffect(Unit) {
        // delay suspends without blocking the thread and is cancelled together with the effect.
        delay(SPLASH_DURATION_MS)
        currentOnTimeout()
    }
    // Box children are drawn in order, so the photo sits at the bottom, the overlay above it and
    // the text column on top.
    Box(modifier = Modifier.fillMaxSize().testTag("splash_screen"), contentAlignment = Alignment.Center) {
        // Crop fills the whole screen while keeping the photo's aspect ratio, trimming whatever
        // overflows. The null description marks the photo as decorative.
        Image(
            painter = painterResource(R.drawable.img_splash_photo),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The overlay covers the whole photo between it and the white text.
        Box(modifier = Modifier.fillMaxSize().background(OromoLexGradients.HeroBannerOverlay))
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The logo uses the app name as its content description, so screen readers announce
            // it.
            Image(
                painter = painterResource(R.drawable.ic_oromolex_logo),
                contentDescription = stringResource(R.string.app_name),
                modifier = Modifier.size(96.dp)
            )
            Text(
                text = stringResource(R.string.app_name),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(if (language == AppLanguage.AFAN_OROMOO) R.string.app_tagline_om else R.string.app_tagline_en),
                color = Color.White,
                textAlign = TextAlign.Center
            )
            // This line and the credit line below use reduced alpha, 0.85 and 0.7, to sit below
            // the name and tagline visually.
            Text(text = stringResource(R.string.app_tagline), color = Color.White.copy(alpha = 0.85f))
            Text(
                text = stringResource(R.string.app_brand_credit),
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
