/*
 * Renders ad surfaces in Compose: a fixed bottom banner slot that hosts a Google Mobile Ads AdView
 * and can fall back to a built-in test creative, plus a full-screen test interstitial overlay.
 * FixedBottomBannerAdSlot picks and checks a unit id from AdMobConfig, then builds one remembered
 * AdView per context, unit id and lifecycle owner. It loads that view with a request built from
 * the consent mode, and ties pause, resume and destroy to the host lifecycle. The ad listener
 * writes sdkAdLoaded, which decides whether the test creative is composed.
 * TestInterstitialAdDialog only draws and reports dismissal; the caller must stop composing it
 * from onDismiss.
 */
package com.example.ads

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.example.BuildConfig
import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Bottom banner slot. Nothing is cached outside composition, so each call site owns its own
 * AdView, load state and consent bookkeeping.
 */
@Composable
fun FixedBottomBannerAdSlot(
    adsEnabled: Boolean,
    consentMode: AdConsentMode,
    uiLanguage: AppLanguage,
    modifier: Modifier = Modifier
) {
    // With ads off, nothing is emitted at all, not even the divider or the minimum-height box, so
    // the slot takes no space.
    if (!adsEnabled) return

    // ifBlank treats empty and whitespace-only ids alike. For example, an anchored adaptive id of
    // "" or "  " falls back to the plain banner id, and any other value is used as is.
    val adUnitId = AdMobConfig.activeAnchoredAdaptiveBannerUnitId.ifBlank { AdMobConfig.activeBannerUnitId }
    // When the chosen id fails this check, the whole slot is skipped, including the test creative,
    // so test-ads builds also show nothing.
    if (!AdMobConfig.isValidConfiguredUnitId(adUnitId)) return

    // The strings are used only for the sponsored label of the test creative.
    val strings = AppStrings.forLanguage(uiLanguage)
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // When this is true, no AdView is created. The box then shows the test creative in test-ads
    // builds, and otherwise stays as empty padded space of at least 55dp.
    val isPreviewOrRobolectric = LocalInspectionMode.current || AdMobConfig.isEmulatorEnvironment

    // SDK Banner Loading states
    var sdkAdLoaded by remember { mutableStateOf(false) }
    // Holds the consent mode the last request was sent with, so a recomposition with unchanged
    // consent does not reload the ad. It is reset with the view below, so a new view is requested.
    var lastLoadedConsent by remember(context, adUnitId, lifecycleOwner) { mutableStateOf<AdConsentMode?>(null) }

    // The height bounds are the 1dp divider plus the box's 55–95dp, which gives the column's
    // 56–96dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 56.dp, max = 96.dp)
            .background(MaterialTheme.colorScheme.surface)
            .testTag("fixed_bottom_banner_ad_slot"),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // A thin divider at 28% opacity separates the slot from the content above it.
        HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outline.copy(alpha = 0.28f))
        // The horizontal padding of 10dp and vertical padding of 6dp are applied inside the height
        // bounds, so children get at most 95 − 12 = 83dp of height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(min = 55.dp, max = 95.dp)
                .padding(horizontal = 10.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // 1. Try rendering the SDK AdMob banner when not in a preview, Robolectric or emulator environment
            if (!isPreviewOrRobolectric) {
                // The view is kept across recompositions and rebuilt only when the context, unit
                // id or lifecycle owner changes (the old one is destroyed below). Any exception from
                // SDK setup or view creation gives null, and then only the test creative path can render.
                val adView: AdView? = remember(context, adUnitId, lifecycleOwner) {
                    // SDK initialization sits inside the same remembered block, so it runs before
                    // the AdView constructor and only when a new view is built.
                    runCatching {
                        AdMobConfig.initializeSdkSafely(context)
                        AdView(context).apply {
                            // The ad size is resolved once, when the view is created. A different
                            // size needs a new view, which happens only when one of the remember
                            // keys changes.
                            setAdSize(AdMobConfig.resolveAnchoredAdaptiveAdSize(context))
                            setAdUnitId(adUnitId)
                            // The listener writes straight into this composable's state, so a load
                            // result triggers recomposition and adds or removes the test creative
                            // below.
                            adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    // A successful load hides the test creative on the next
                                    // recomposition.
                                    sdkAdLoaded = true
                                }
                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    // A failed load, including one reported after an earlier
                                    // success, brings the test creative back in test-ads builds.
                                    sdkAdLoaded = false
                                }
                            }
                        }
                    }.getOrNull()
                }

                // A null view skips the load, lifecycle and embedding steps, leaving only the test
                // creative path.
                if (adView != null) {
                    // The effect restarts on the first composition with a view and whenever the
                    // consent mode or view changes. The comparison also keeps a restart with the
                    // same consent from sending a second request.
                    LaunchedEffect(adView, consentMode) {
                        if (lastLoadedConsent != consentMode) {
                            // The consent is recorded before loadAd, so a request that throws is
                            // not retried for the same consent. Load exceptions are swallowed, and
                            // asynchronous failures arrive through onAdFailedToLoad instead.
                            lastLoadedConsent = consentMode
                            runCatching { adView.loadAd(AdMobConfig.buildAdRequest(consentMode)) }
                        }
                    }

                    // Disposal runs when the lifecycle owner or view changes, or when the slot
                    // leaves composition. This is the single place where the remembered view is
                    // destroyed.
                    DisposableEffect(lifecycleOwner, adView) {
                        // Only resume and pause are forwarded. Destruction is left to onDispose so
                        // that it follows the composition, not the lifecycle.
                        val observer = LifecycleEventObserver { _, event ->
                            when (event) {
                                // A lifecycle observer added while the owner is already resumed
                                // receives the catch-up events up to the current state, so
                                // resume() is also called right after registration.
                                Lifecycle.Event.ON_RESUME -> runCatching { adView.resume() }
                                // Pausing the view while the host is paused follows the SDK's
                                // expected pairing with resume().
                                Lifecycle.Event.ON_PAUSE -> runCatching { adView.pause() }
                                else -> Unit
                            }
                        }
                        // Registration happens inside the effect, so it is repeated for every new
                        // owner or view and always paired with the removal below.
                        lifecycleOwner.lifecycle.addObserver(observer)
                        onDispose {
                            // The observer is removed before destroy(), so no pause or resume
                            // event can reach a destroyed view.
                            lifecycleOwner.lifecycle.removeObserver(observer)
                            runCatching { adView.destroy() }
                        }
                    }

                    // The factory returns the remembered instance instead of building a view, and
                    // there is no update block. All loading therefore goes through the effects
                    // above, and the same view is attached for as long as the keys stay the same.
                    AndroidView(
                        factory = { adView },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // 2. Built-in test creative, shown in test-ads builds while no SDK ad has loaded
            if (!sdkAdLoaded && BuildConfig.IS_TEST_ADS_BUILD) {
                // The click handler is remembered per context and unit id, so the lambda passed to
                // the creative keeps its identity across recompositions.
                val handleBannerCreativeClick = remember(context, adUnitId) {
                    {
                        // The toast shows the full unit id, while the creative itself shows only
                        // its tail.
                        Toast.makeText(
                            context,
                            "Google AdMob Test Banner Active ($adUnitId)",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // This sits in the same centered Box as the AdView and is emitted after it, so it
                // is drawn on top while no SDK ad has loaded. Its fixed 54dp height plus 12dp of
                // padding makes the box 66dp and the whole slot 67dp.
                ProfessionalTestBannerCreative(
                    sponsoredLabel = strings.sponsored,
                    unitId = adUnitId,
                    consentMode = consentMode,
                    onClick = handleBannerCreativeClick
                )
            }
        }
    }
}

/**
 * A self-drawn banner that imitates an ad. It makes no SDK calls, and its only behaviour is the
 * click callback.
 */
@Composable
private fun ProfessionalTestBannerCreative(
    sponsoredLabel: String,
    unitId: String,
    consentMode: AdConsentMode,
    onClick: () -> Unit
) {
    // Only NON_PERSONALIZED maps to "NPA"; every other consent mode is labelled "STD".
    val consentTag = if (consentMode == AdConsentMode.NON_PERSONALIZED) "NPA" else "STD"
    // clip comes before clickable, so the click ripple is bounded by the same 12dp rounded shape
    // that the Surface uses.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .testTag("admob_test_banner_creative"),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF0B253A), // Deep professional dark navy slate
        shadowElevation = 2.dp,
        border = BorderStroke(1.dp, Color(0xFFD9A436).copy(alpha = 0.65f))
    ) {
        // The gradient is applied before the padding, so it reaches the rounded edges while the
        // content sits 10dp and 6dp inside.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF083A2C), Color(0xFF0D3663))
                    )
                )
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives this row whatever width is left after the spacer and the pill, so
            // long text ellipsizes instead of pushing the LEARN MORE pill out of view.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Professional Ad Glyph Box
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFE5B842)), // Gold accent
                    contentAlignment = Alignment.Center
                ) {
                    // The null contentDescription marks the glyph as decorative, so accessibility
                    // services skip it.
                    Icon(
                        imageVector = Icons.Default.Translate,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color(0xFF083A2C)
                    )
                }

                // The weighted column bounds both text lines to the width left beside the 36dp
                // glyph.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The badge and the title share one line, with the title ellipsized after a
                    // single line.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Ad badge
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = Color(0xFFE5B842)
                        ) {
                            // This label is given a transparent, zero-width stroke, unlike the
                            // LEARN MORE label, which gets a 0.8dp translucent black one.
                            AutoStrokeText(
                                text = "AD",
                                style = MaterialTheme.typography.labelSmall.copy(fontSize = 8.sp, fontWeight = FontWeight.Bold),
                                fillColor = Color(0xFF042115),
                                strokeColor = Color.Transparent,
                                strokeWidth = 0.dp,
                                modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                                maxLines = 1
                            )
                        }
                        // This is fixed English text, not drawn from AppStrings; only the
                        // sponsored label is localized.
                        Text(
                            text = "Google AdMob Test Banner",
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // takeLast keeps the last ten characters, or the whole id if it is shorter.
                    // For example, "abcdefghijkl" shows as "cdefghijkl" and "abc" stays "abc".
                    Text(
                        text = "$sponsoredLabel • Unit ${unitId.takeLast(10)} ($consentTag)",
                        color = Color(0xFFD6E4F0),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // This keeps at least 8dp between the weighted text block and the pill, even when the
            // text is ellipsized.
            Spacer(modifier = Modifier.width(8.dp))
            // RoundedCornerShape(50) is a percentage, so the corners are half the height and the
            // shape is a pill.
            Surface(
                shape = RoundedCornerShape(50),
                color = Color(0xFF10B981)
            ) {
                // The label is not separately clickable; taps anywhere on the banner go to the
                // Surface's clickable.
                AutoStrokeText(
                    text = "LEARN MORE",
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.sp, fontWeight = FontWeight.Bold),
                    fillColor = Color.White,
                    strokeColor = Color.Black.copy(alpha = 0.3f),
                    strokeWidth = 0.8.dp,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }
    }
}

/**
 * Google Interstitial Test Ad full-screen modal overlay.
 */
@Composable
fun TestInterstitialAdDialog(
    unitId: String = AdMobConfig.activeInterstitialUnitId,
    consentMode: AdConsentMode,
    isArticleBreak: Boolean = false,
    onDismiss: () -> Unit,
) {
    // While the overlay is composed, system back calls onDismiss instead of the default back
    // navigation. The handler stays active until the caller removes the dialog.
    BackHandler(enabled = true) {
        onDismiss()
    }
    // zIndex orders this only among siblings in the same parent, and fillMaxSize covers that
    // parent. The Material Surface also keeps touches from reaching content beneath it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(50f)
            .testTag("test_interstitial_ad_dialog"),
        color = Color(0xFF06281F)
    ) {
        // The background comes before verticalScroll, so the gradient stays the size of the screen
        // while content scrolls. Inside the scroll the column's height is unbounded, so
        // SpaceBetween has no spare height and items stack from the top with the spacers between
        // them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFF06281F), Color(0xFF0A2E52), Color(0xFF071A2E))
                    )
                )
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header: Test Ads Tag and Close Button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Test Ad Badge
                Surface(
                    shape = RoundedCornerShape(50),
                    color = Color.White.copy(alpha = 0.14f),
                    border = BorderStroke(1.dp, Color(0xFFE5B842).copy(alpha = 0.6f))
                ) {
                    // The badge wording marks the overlay as a test ad that earns nothing.
                    AutoStrokeText(
                        text = "GOOGLE ADMOB TEST AD — NON-MONETIZED",
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Black, letterSpacing = 0.5.sp),
                        fillColor = Color(0xFFB7FFD8),
                        strokeColor = Color.Black.copy(alpha = 0.5f),
                        strokeWidth = 0.8.dp,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                    )
                }
                
                // Interactive Test Skip Button
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier.testTag("test_interstitial_close_button"),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.6f)),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    // This is the label of the skip button, which calls onDismiss directly, the
                    // same as back and Continue, with no delay before it can be used.
                    AutoStrokeText(
                        text = "SKIP AD",
                        style = MaterialTheme.typography.titleSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp),
                        fillColor = Color.White,
                        strokeColor = Color.Black.copy(alpha = 0.45f),
                        strokeWidth = 0.8.dp
                    )
                }
            }

            // The 16dp spacer keeps the header row apart from the card, since the arrangement adds
            // no gap inside the scroll.
            Spacer(modifier = Modifier.height(16.dp))

            // Main Premium Creative Card
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
            ) {
                // The 12dp spacing applies between every child of the card, including the id panel
                // and the button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A 64dp green circle holds a 32dp gold icon as a decorative header.
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF0A5C36)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.AutoAwesome,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = Color(0xFFE5B842)
                        )
                    }

                    // The light green chip tells the user which break they reached.
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = Color(0xFFE6F4EA)
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Default.CheckCircle,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color(0xFF0A5C36)
                            )
                            // isArticleBreak chooses the wording of every mode-specific text in
                            // this card. The "3" is literal text, not a count computed here; when
                            // to show the dialog is decided by the caller.
                            Text(
                                text = if (isArticleBreak) "3-Article Natural Break • Reading Progress Saved" else "3-Question Natural Break • Progress Saved",
                                color = Color(0xFF0A5C36),
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }

                    // The title is the same in both modes.
                    Text(
                        text = "Google AdMob Test Interstitial",
                        color = Color(0xFF0B253A),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium
                    )

                    // These are the body lines for the article and quiz breaks, matching the chip
                    // above.
                    Text(
                        text = if (isArticleBreak) {
                            "You have opened 3 articles in this session! Tap Continue to open your selected article."
                        } else {
                            "Nice job completing a set of 3 questions! Your quiz score and answers are safely preserved. Tap Continue to resume your quiz."
                        },
                        color = Color(0xFF475569),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // The panel shows the request details that the dialog was given.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFFF1F5F9)
                    ) {
                        Column(
                            modifier = Modifier.padding(12.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // This caption is fixed text; the id printed below is whatever unitId
                            // was passed in.
                            Text(
                                text = "Official Google Test Interstitial Unit ID",
                                color = Color(0xFF64748B),
                                style = MaterialTheme.typography.labelSmall
                            )
                            // Shows the unitId parameter unchanged. When the caller omits it, the
                            // default reads AdMobConfig.activeInterstitialUnitId at each call.
                            Text(
                                text = unitId,
                                color = Color(0xFF0F172A),
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.labelMedium
                            )
                            // name prints the enum constant as declared, for example
                            // NON_PERSONALIZED. "Frequency Cap Active" is fixed text, and no cap
                            // is applied in this code.
                            Text(
                                text = "Consent Mode: ${consentMode.name} • Frequency Cap Active",
                                color = Color(0xFF64748B),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }

                    // Main action button
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .testTag("test_interstitial_continue_button"),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF0A5C36),
                            contentColor = Color.White
                        )
                    ) {
                        // The label of the main button follows the same isArticleBreak choice; the
                        // button itself calls onDismiss.
                        Text(
                            text = if (isArticleBreak) "Continue Reading" else "Continue Quiz",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            // The bottom spacer leaves 8dp below the card so it does not end at the scroll edge.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
