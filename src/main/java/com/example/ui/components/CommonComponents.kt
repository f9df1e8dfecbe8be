/*
 * Provides shared Compose pieces for dictionary screens: a helper that turns screen size and font
 * scale into layout flags and spacing, two helpers that copy or share one word entry as plain
 * text, a two-way direction toggle, a word card and a generic empty-state card. The direction
 * toggle and the word card read rememberAdaptiveLayoutMetrics to size padding, buttons and text.
 * Neither holds state of its own. The toggle reports the chosen direction through
 * onDirectionChange and repaints only when a new direction is passed back in. The card likewise
 * only raises its click, favorite, copy and share callbacks, which callers can route to
 * copyWordToClipboard and shareWordEntry.
 */
package com.example.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkAdded
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.data.local.WordEntity
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.model.LanguageDirection
import com.example.model.MasteryLevel
import com.example.model.WordCategory
import com.example.ui.theme.EmeraldPrimary
import com.example.ui.theme.IndigoElectric
import com.example.ui.theme.RoseContainer
import com.example.ui.theme.RoseCrimson
import com.example.ui.theme.SapphireBlue
import com.example.ui.theme.TealLagoon
import com.example.ui.theme.visualStyle

/**
 * Derives breakpoints and spacing from the current configuration. The values are recomputed on
 * each recomposition, but the returned object is remembered with width, height and font scale as
 * keys, so the same instance comes back while those three are unchanged. Every field depends only
 * on those three, so reusing the instance never gives stale values.
 */
@Composable
fun rememberAdaptiveLayoutMetrics(): AdaptiveLayoutMetrics {
    val configuration = LocalConfiguration.current
    // Clamping both dimensions to at least 240dp keeps the breakpoint math away from zero or tiny
    // sizes. A reported width of 200 is treated as 240, which lands in the ultra-compact bucket.
    val widthDp = configuration.screenWidthDp.coerceAtLeast(240)
    val heightDp = configuration.screenHeightDp.coerceAtLeast(240)
    // Font scales below 1 are raised to 1, so small text never makes the effective width larger
    // than the real width. The divisor used below is therefore always between 1.0 and 1.35.
    val fontScale = configuration.fontScale.coerceAtLeast(1f)

    // Material text scales can consume usable width. Use an effective width for
    // layout breakpoints so 360dp + large text does not collapse into a cramped UI.
    val effectiveWidthDp = (widthDp / fontScale.coerceAtMost(1.35f)).toInt()

    // Either the real width or the font-adjusted width can set this flag. Example: 360dp at
    // fontScale 1.3 gives 360 / 1.3 = 276.9, which truncates to 276. That is below 300, so the
    // flag is true even though the screen is 360dp wide. At fontScale 2.0 the divisor caps at
    // 1.35, giving 266.
    val isUltraCompactWidth = widthDp < 330 ||
        effectiveWidthDp < 300
    // Any case that makes isUltraCompactWidth true also makes this true, because under 330 implies
    // under 360 and under 300 implies under 330. Code can therefore test the ultra case first and
    // fall through to compact.
    val isCompactWidth = widthDp < 360 ||
        effectiveWidthDp < 330
    // Uses raw width only. Since 600 / 1.35 is about 444, which is at least 330, an expanded width
    // can never also be compact, whatever the font scale.
    val isExpandedWidth = widthDp >= 600
    // Short and ultra-short are nested the same way: any height under 420 is also under 520.
    val isShortHeight = heightDp < 520
    val isUltraShortHeight = heightDp < 420

    // Padding follows the raw width, not the font-adjusted width. For example, a 400dp screen at
    // fontScale 1.35 (effective 296) still gets 16dp here, even though the compact flags report it
    // as ultra compact.
    val horizontalPadding = when {
        widthDp < 330 -> 10.dp
        widthDp < 360 -> 12.dp
        widthDp >= 600 -> 24.dp
        else -> 16.dp
    }

    // The first matching branch wins, so height is checked before width. A 400dp-tall screen gets
    // 8dp whatever its width, and a compact-width screen of normal height gets 10dp.
    val verticalSpacing = when {
        isUltraShortHeight -> 8.dp
        isShortHeight -> 10.dp
        isCompactWidth -> 10.dp
        else -> 12.dp
    }

    // Unlike horizontalPadding, this follows the font-aware flags. A 360dp screen at fontScale 1.3
    // falls in the ultra-compact bucket and gets 11dp.
    val cardPadding = when {
        isUltraCompactWidth -> 11.dp
        isCompactWidth -> 13.dp
        else -> 15.dp
    }

    // Below 600dp the result is Dp.Unspecified, not a number, so no maximum content width is
    // supplied. At 600 to 839dp the cap is 720dp, and from 840dp it is 840dp.
    val contentMaxWidth = when {
        widthDp >= 840 -> 840.dp
        widthDp >= 600 -> 720.dp
        else -> Dp.Unspecified
    }

    // The keys are exactly the three inputs every derived value depends on. A change in any of
    // them rebuilds the metrics object.
    return remember(widthDp, heightDp, fontScale) {
        AdaptiveLayoutMetrics(
            widthDp = widthDp,
            heightDp = heightDp,
            fontScale = fontScale,
            isUltraCompactWidth = isUltraCompactWidth,
            isCompactWidth = isCompactWidth,
            isExpandedWidth = isExpandedWidth,
            isShortHeight = isShortHeight,
            isUltraShortHeight = isUltraShortHeight,
            horizontalPadding = horizontalPadding,
            verticalSpacing = verticalSpacing,
            cardPadding = cardPadding,
            contentMaxWidth = contentMaxWidth
        )
    }
}

/**
 * Puts a four-line plain-text summary of the word on the primary clip, then shows a short toast in
 * the UI language. If the system service does not cast to ClipboardManager, the as? cast yields
 * null and the ?. call skips setting the clip.
 */
fun copyWordToClipboard(context: Context, word: WordEntity, uiLanguage: AppLanguage) {
    // strings is used only for the toast suffix. The clipboard text itself uses fixed OM/EN labels
    // whatever the UI language.
    val strings = AppStrings.forLanguage(uiLanguage)
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    // The layout is: headword with phonetic in parentheses and the English word, then the Oromo
    // definition, then the English definition, then the Oromo example with its English version in
    // parentheses. Each line ends with a newline except the last.
    val textForClipboard = buildString {
        append("${word.oromoWord} (${word.phonetic}) — ${word.englishWord}\n")
        append("OM: ${word.definitionOm}\n")
        append("EN: ${word.definitionEn}\n")
        append("Fkn/Ex: \"${word.exampleOm}\" (${word.exampleEn})")
    }

    // The first argument to newPlainText is the clip's label. Only textForClipboard is the copied
    // content.
    clipboardManager?.setPrimaryClip(
        ClipData.newPlainText("OromoLex AI Translator", textForClipboard)
    )

    // The word and clipboardCopied are joined with no separator, so the localized string must carry
    // its own leading space or punctuation.
    Toast.makeText(context, "${word.oromoWord}${strings.clipboardCopied}", Toast.LENGTH_SHORT).show()
}

/**
 * Builds a longer share text with bullet lines and blank-line gaps. It wraps that text in an
 * ACTION_SEND intent with a subject, and opens the system chooser so the user picks the receiving
 * app.
 */
fun shareWordEntry(context: Context, word: WordEntity) {
    val shareText = buildString {
        append("📘 OromoLex AI Translator\n")
        append("${word.oromoWord} ${word.phonetic} → ${word.englishWord}\n\n")
        append("• Afaan Oromoo: ${word.definitionOm}\n")
        append("• English: ${word.definitionEn}\n\n")
        append("Example: \"${word.exampleOm}\" — \"${word.exampleEn}\"")
    }

    val intent = Intent(Intent.ACTION_SEND).apply {
        // The text/plain MIME type decides which apps the chooser offers. Only targets that accept
        // plain-text sends appear.
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "OromoLex AI Translator: ${word.oromoWord} — ${word.englishWord}")
        putExtra(Intent.EXTRA_TEXT, shareText)
    }

    val chooser = Intent.createChooser(intent, "Share via")
    // Without FLAG_ACTIVITY_NEW_TASK, startActivity throws when the context is not an Activity,
    // for example an application context. The flag lets this helper accept any Context.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // runCatching discards any exception from startActivity, so a launch failure ends the call
    // with no toast and nothing thrown to the caller.
    runCatching { context.startActivity(chooser) }
}

/**
 * A stateless segmented toggle. The highlighted half comes only from direction, and every tap goes
 * out through onDirectionChange. Tapping the half that is already selected still calls the
 * callback, with the same value.
 */
@Composable
fun LanguageDirectionSelector(
    direction: LanguageDirection,
    onDirectionChange: (LanguageDirection) -> Unit,
    modifier: Modifier = Modifier
) {
    // Metrics only shrink the insets and the swap button here. Ultra-compact widths get 4dp side
    // padding and a 34dp button; otherwise they are 6dp and 38dp. Short heights cut the vertical
    // padding from 8dp to 6dp.
    val metrics = rememberAdaptiveLayoutMetrics()
    val verticalPadding = if (metrics.isShortHeight) 6.dp else 8.dp
    val horizontalPadding = if (metrics.isUltraCompactWidth) 4.dp else 6.dp
    val swapButtonSize = if (metrics.isUltraCompactWidth) 34.dp else 38.dp

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.85f),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.25f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (metrics.isUltraCompactWidth) 3.dp else 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The right half is highlighted whenever direction is anything other than
            // OROMO_TO_ENGLISH. All selected and unselected styling below keys off this one flag.
            val isOmToEn = (direction == LanguageDirection.OROMO_TO_ENGLISH)

            // Left Button (OM -> EN)
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .minimumInteractiveComponentSize()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onDirectionChange(LanguageDirection.OROMO_TO_ENGLISH) }
                    .testTag("direction_om_to_en"),
                shape = RoundedCornerShape(12.dp),
                color = Color.Transparent
            ) {
                // background is applied before padding in the modifier chain, so the gradient
                // fills the whole padded area behind the label, not just the text bounds.
                Box(
                    modifier = Modifier
                        .background(
                            if (isOmToEn) {
                                Brush.horizontalGradient(listOf(EmeraldPrimary, TealLagoon))
                            } else {
                                // A gradient of two transparent stops draws nothing visible. It
                                // keeps both branches of the if the same Brush type.
                                Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent))
                            }
                        )
                        .padding(horizontal = horizontalPadding, vertical = verticalPadding),
                    contentAlignment = Alignment.Center
                ) {
                    // Two lines with soft wrap let the label break across lines on narrow widths
                    // before it gets an ellipsis, instead of being cut to one line.
                    Text(
                        text = "Afaan Oromoo → English",
                        color = if (isOmToEn) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = if (isOmToEn) FontWeight.Bold else FontWeight.Medium,
                        style = if (metrics.isUltraCompactWidth) {
                            MaterialTheme.typography.labelSmall
                        } else {
                            MaterialTheme.typography.labelMedium
                        },
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = true,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Swap Icon in the middle
            IconButton(
                onClick = {
                    val nextDirection = if (isOmToEn) {
                        // The swap button flips relative to the current direction, so repeated
                        // taps alternate between the two values.
                        LanguageDirection.ENGLISH_TO_OROMO
                    } else {
                        LanguageDirection.OROMO_TO_ENGLISH
                    }
                    onDirectionChange(nextDirection)
                },
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(swapButtonSize)
                    .minimumInteractiveComponentSize()
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .testTag("swap_direction_button")
            ) {
                // The icon stays 18dp whether the button is 34dp or 38dp.
                Icon(
                    imageVector = Icons.Default.SwapHoriz,
                    contentDescription = "Swap lookup direction",
                    tint = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier.size(18.dp)
                )
            }

            // Right Button (EN -> OM)
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .minimumInteractiveComponentSize()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onDirectionChange(LanguageDirection.ENGLISH_TO_OROMO) }
                    .testTag("direction_en_to_om"),
                shape = RoundedCornerShape(12.dp),
                color = Color.Transparent
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            if (!isOmToEn) {
                                // The right half uses its own blue gradient, so the two directions
                                // look different even in a screenshot without labels.
                                Brush.horizontalGradient(listOf(SapphireBlue, IndigoElectric))
                            } else {
                                Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent))
                            }
                        )
                        .padding(horizontal = horizontalPadding, vertical = verticalPadding),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "English → Afaan Oromoo",
                        color = if (!isOmToEn) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = if (!isOmToEn) FontWeight.Bold else FontWeight.Medium,
                        style = if (metrics.isUltraCompactWidth) {
                            MaterialTheme.typography.labelSmall
                        } else {
                            MaterialTheme.typography.labelMedium
                        },
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = true,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * A list card for one word. The headword and translation order follow direction, the definition
 * language follows uiLanguage, and the border, top strip and title colors come from the word's
 * category style. Favorite state is read from word.isFavorite on each composition, so the heart
 * changes only after the caller supplies an updated word.
 */
@Composable
fun DictionaryWordCard(
    word: WordEntity,
    direction: LanguageDirection,
    uiLanguage: AppLanguage,
    onWordClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onCopyClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The dark-theme flag is passed to both visualStyle calls, so category and mastery colors
    // switch with the system theme.
    val isDark = isSystemInDarkTheme()
    val metrics = rememberAdaptiveLayoutMetrics()
    // The category is looked up from word.categoryId. Its style supplies the accent, container,
    // onContainer and icon used throughout the card.
    val category = WordCategory.fromId(word.categoryId)
    val categoryStyle = category.visualStyle(isDark)

    // In Oromo-to-English mode the Oromo word is the headline and the English word sits below it.
    // Any other direction swaps the two.
    val primaryText = if (direction == LanguageDirection.OROMO_TO_ENGLISH) {
        word.oromoWord
    } else {
        word.englishWord
    }
    val secondaryText = if (direction == LanguageDirection.OROMO_TO_ENGLISH) {
        word.englishWord
    } else {
        word.oromoWord
    }
    // An Afaan Oromoo UI shows the Oromo definition. Every other UI language falls back to the
    // English definition.
    val subtitleText = if (uiLanguage == AppLanguage.AFAN_OROMOO) {
        word.definitionOm
    } else {
        word.definitionEn
    }
    // word.masteryLevel holds a raw score that is mapped to a level here. The mastery chip below
    // is gated on the raw score, not on the mapped level.
    val masteryLevel = MasteryLevel.fromScore(word.masteryLevel)
    val masteryStyle = masteryLevel.visualStyle(isDark)

    // The card-wide click sits on the outer modifier, and the inner icon buttons handle their own
    // taps, so favorite, copy and share do not also fire onWordClick. The word id in each testTag
    // lets tests target one card in a list.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onWordClick)
            .testTag("word_card_${word.id}"),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        border = BorderStroke(1.2.dp, categoryStyle.accent.copy(alpha = 0.35f))
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // A 5dp accent strip across the top fades the category accent to 45% alpha from left
            // to right.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(categoryStyle.accent, categoryStyle.accent.copy(alpha = 0.45f))
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(metrics.cardPadding)
            ) {
                // Main Title Layout with Word Content and Favorite toggle
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the text column all the width the heart button leaves. Long
                    // words then wrap inside the column instead of pushing the button off the
                    // card.
                    Column(modifier = Modifier.weight(1f)) {
                        // Main Translation and Phonetic
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = primaryText,
                                color = categoryStyle.accent,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleLarge
                            )
                            // The phonetic pill is left out when phonetic is empty or only
                            // whitespace, so no empty chip appears.
                            if (word.phonetic.isNotBlank()) {
                                Surface(
                                    shape = RoundedCornerShape(50),
                                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f)
                                ) {
                                    Text(
                                        text = word.phonetic,
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontStyle = FontStyle.Italic,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // Secondary Translation
                        Text(
                            text = secondaryText,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    // A fixed 6dp gap keeps the heart button off long wrapped text.
                    Spacer(modifier = Modifier.width(6.dp))

                    // Favorite Heart Toggle Button with styled bounds
                    IconButton(
                        onClick = onFavoriteClick,
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .clip(CircleShape)
                            .background(
                                if (word.isFavorite) {
                                    // The favorite background is much fainter in dark theme (25%
                                    // versus 85% alpha) so the rose tone does not glare on dark
                                    // surfaces.
                                    RoseContainer.copy(alpha = if (isDark) 0.25f else 0.85f)
                                } else {
                                    MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
                                }
                            )
                            .testTag("fav_button_${word.id}")
                    ) {
                        // The content description names the action a tap will take, so it flips
                        // along with the filled or outlined heart.
                        Icon(
                            imageVector = if (word.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                            contentDescription = if (word.isFavorite) "Remove from favorites" else "Save to favorites",
                            tint = if (word.isFavorite) RoseCrimson else MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                // Fixed gaps separate the title block, the definition preview and the bottom
                // strip.
                Spacer(modifier = Modifier.height(8.dp))

                // Definition Preview
                Text(
                    text = subtitleText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Bottom strip: category and mastery chips, then copy/share actions.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        Surface(
                            shape = RoundedCornerShape(10.dp),
                            color = categoryStyle.container
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(5.dp)
                            ) {
                                // The icon is decorative (null description) because the category
                                // title beside it carries the meaning.
                                Icon(
                                    imageVector = categoryStyle.icon,
                                    contentDescription = null,
                                    modifier = Modifier.size(13.dp),
                                    tint = categoryStyle.accent
                                )
                                // The category title is localized through uiLanguage, the same
                                // language used to pick the definition.
                                Text(
                                    text = category.title(uiLanguage),
                                    color = categoryStyle.onContainer,
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }

                        // The chip is shown only for a raw score above zero. A zero or negative
                        // score hides it completely instead of showing a lowest-level label.
                        if (word.masteryLevel > 0) {
                            Surface(
                                shape = RoundedCornerShape(10.dp),
                                color = masteryStyle.container
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.BookmarkAdded,
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp),
                                        tint = masteryStyle.accent
                                    )
                                    Text(
                                        text = masteryLevel.label(uiLanguage),
                                        color = masteryStyle.onContainer,
                                        style = MaterialTheme.typography.labelSmall,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                    }

                    // The copy and share buttons only raise callbacks. The card itself never
                    // touches the clipboard or starts an intent.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Both action buttons draw as 38dp circles with 18dp icons. Each is told
                        // apart by its container color and its testTag with the word id.
                        IconButton(
                            onClick = onCopyClick,
                            modifier = Modifier
                                .size(38.dp)
                                .minimumInteractiveComponentSize()
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.55f))
                                .testTag("copy_button_${word.id}")
                        ) {
                            Icon(
                                imageVector = Icons.Default.ContentCopy,
                                contentDescription = "Copy word details to clipboard",
                                tint = MaterialTheme.colorScheme.primary,
                                modifier = Modifier.size(18.dp)
                            )
                        }

                        IconButton(
                            onClick = onShareClick,
                            modifier = Modifier
                                .size(38.dp)
                                .minimumInteractiveComponentSize()
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.65f))
                                .testTag("share_button_${word.id}")
                        ) {
                            Icon(
                                imageVector = Icons.Default.Share,
                                contentDescription = "Share word",
                                tint = MaterialTheme.colorScheme.tertiary,
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centered card with an icon badge, title and body. It reads no layout metrics, so its padding and
 * sizes are the same on every screen.
 */
@Composable
fun EmptyStateView(
    icon: ImageVector,
    title: String,
    body: String,
    actionLabel: String? = null,
    onActionClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.2.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.25f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 56dp circle filled with a gradient from the primary to the tertiary container
            // color sits behind the given icon.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                MaterialTheme.colorScheme.primaryContainer,
                                MaterialTheme.colorScheme.tertiaryContainer
                            )
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description, so screen readers announce only the title
                // and body text.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(28.dp)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = body,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            // The button appears only when both the label and the callback are given. Passing just
            // one of them shows no button and adds no extra spacing.
            if (actionLabel != null && onActionClick != null) {
                Spacer(modifier = Modifier.height(14.dp))
                Button(
                    onClick = onActionClick,
                    modifier = Modifier.testTag("empty_state_action_button")
                ) {
                    Text(text = actionLabel)
                }
            }
        }
    }
}
