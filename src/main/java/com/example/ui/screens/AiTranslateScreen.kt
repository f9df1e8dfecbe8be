/*
 * Renders the AI translation screen from one AiTranslationUiState snapshot and sends every user
 * action back through callbacks, so the caller owns the input text, chosen languages, loading
 * flag, error and result. Optional parts of the state, such as the direction label, offline hint,
 * error and result, appear only when their values are non-null. The error and result cards are
 * independent, so both show if both are set. LanguagePicker keeps the screen's only local state, a
 * remembered flag that opens and closes its dropdown.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ai.AiCoreLanguage
import com.example.ai.AiTranslationUiState
import com.example.model.AppLanguage
import com.example.model.AppStrings
import com.example.ui.components.CommonComponentIcons
import com.example.ui.theme.GoldAccentLight
import com.example.ui.theme.OromoLexGradients

@Composable
fun AiTranslateScreen(
    aiState: AiTranslationUiState,
    language: AppLanguage,
    onUpdateInput: (String) -> Unit,
    onUpdateSourceLang: (AiCoreLanguage) -> Unit,
    onUpdateTargetLang: (AiCoreLanguage) -> Unit,
    onSwapLanguages: () -> Unit,
    onSubmit: () -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit
) {
    // Strings follow the app's UI language, not the translation languages picked below.
    val strings = AppStrings.forLanguage(language)
    ScreenColumn(tag = "ai_translate_screen") {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, modifier = Modifier.testTag("screen_back_button")) {
                AiTranslateScreenSlots.backIcon()
            }
            Text(
                text = strings.aiTranslator,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            // The pill shows a fixed label from AiTranslateScreenSlots that does not change with
            // the language choices or the option lists.
            Surface(shape = RoundedCornerShape(50), color = GoldAccentLight) { AiTranslateScreenSlots.langsLabel() }
        }
        Text(text = strings.subtitleAiTranslator, style = MaterialTheme.typography.bodySmall)

        // Both pickers take weight 1f, so they split the width left after the swap button equally.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            LanguagePicker(
                label = strings.translatingFrom,
                selected = aiState.sourceLanguage,
                options = AiCoreLanguage.sourceLanguageOptions,
                language = language,
                tag = "ai_source_language",
                onPick = onUpdateSourceLang,
                modifier = Modifier.weight(1f)
            )
            // Swapping is left entirely to the caller; the screen shows whatever source and target
            // come back in the next state.
            IconButton(onClick = onSwapLanguages, modifier = Modifier.testTag("ai_swap_languages")) {
                CommonComponentIcons.swapTranslationDirectionIcon()
            }
            LanguagePicker(
                label = strings.translatingTo,
                selected = aiState.targetLanguage,
                options = AiCoreLanguage.targetLanguageOptions,
                language = language,
                tag = "ai_target_language",
                onPick = onUpdateTargetLang,
                modifier = Modifier.weight(1f)
            )
        }
        // Shown only when the state carries a direction label, and null draws nothing.
        aiState.directionLabel?.let { Text(text = it, style = MaterialTheme.typography.labelMedium, modifier = Modifier.testTag("ai_direction_label")) }

        // The field is controlled: it shows aiState.inputText and sends each keystroke to
        // onUpdateInput, so typed text appears only once the caller puts it back into the state.
        OutlinedTextField(
            value = aiState.inputText,
            onValueChange = onUpdateInput,
            modifier = Modifier.fillMaxWidth().testTag("ai_input"),
            placeholder = { Text(strings.sourceWordPlaceholder) },
            minLines = 3,
            trailingIcon = {
                if (aiState.inputText.isNotEmpty()) {
                    // Clearing reuses onUpdateInput with an empty string rather than a separate
                    // callback, and the icon is composed only while the input is non-empty.
                    IconButton(onClick = { onUpdateInput("") }, modifier = Modifier.testTag("ai_clear_input")) {
                        AiTranslateScreenSlots.clearInputIcon()
                    }
                }
            }
        )
        aiState.offlineHint?.let { Text(text = it, style = MaterialTheme.typography.bodySmall, modifier = Modifier.testTag("ai_offline_hint")) }

        // Disabled while isLoading is true, so a translation in flight cannot be submitted again
        // from here; empty input is not checked.
        Button(
            onClick = onSubmit,
            enabled = !aiState.isLoading,
            modifier = Modifier.fillMaxWidth().testTag("ai_translate_button")
        ) {
            Text(if (aiState.isLoading) "…" else strings.translateAction)
        }

        // The error card offers onRetry in place of a fresh submit.
        aiState.error?.let { message ->
            Card(modifier = Modifier.fillMaxWidth().testTag("ai_error")) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = message, color = MaterialTheme.colorScheme.error)
                    OutlinedButton(onClick = onRetry, modifier = Modifier.testTag("ai_retry_button")) {
                        // The set keeps the "Retry Translation" label under translatedResultLabel.
                        Text(strings.translatedResultLabel)
                    }
                }
            }
        }

        // The result card uses the AI translator gradient, picked for dark or light by the system
        // theme.
        aiState.result?.let { result ->
            Card(modifier = Modifier.fillMaxWidth().testTag("ai_result")) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(OromoLexGradients.aiTranslatorBrush(isSystemInDarkTheme()))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Shows the detected source language and the target language name joined by an
                    // arrow.
                    Text(text = "${result.detectedSourceLanguage} → ${result.targetLanguageName}", style = MaterialTheme.typography.labelMedium)
                    Text(text = result.translatedText, style = MaterialTheme.typography.titleMedium, modifier = Modifier.testTag("ai_result_text"))
                    // Blank pronunciation guides and contextual notes are skipped, while the
                    // translated text and the confidence disclaimer are always shown.
                    if (result.pronunciationGuide.isNotBlank()) Text(text = result.pronunciationGuide)
                    if (result.contextualNotes.isNotBlank()) Text(text = result.contextualNotes, style = MaterialTheme.typography.bodySmall)
                    Text(text = result.confidenceDisclaimer, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/** A button naming the chosen language; it opens a menu of [options] and hands the pick on. */
@Composable
private fun LanguagePicker(
    label: String,
    selected: AiCoreLanguage,
    options: List<AiCoreLanguage>,
    language: AppLanguage,
    tag: String,
    onPick: (AiCoreLanguage) -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag is held with remember, not rememberSaveable, so whether the menu is open is not
    // saved across activity recreation.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(text = label, style = MaterialTheme.typography.labelSmall)
        Box {
            OutlinedButton(onClick = { expanded = true }, modifier = Modifier.testTag(tag)) {
                Text(selected.shortChipLabel(language), maxLines = 1)
            }
            // Tapping outside the menu or pressing back closes it without a pick.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Every option is listed as given, including the current selection. Items show
                // oromoLabel when the UI language is AFAN_OROMOO and displayName otherwise. Each
                // item's tag is the picker tag, an underscore and the option id, and a click
                // closes the menu before handing the option to onPick.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(if (language == AppLanguage.AFAN_OROMOO) option.oromoLabel else option.displayName) },
                        onClick = {
                            expanded = false
                            onPick(option)
                        },
                        modifier = Modifier.testTag("${tag}_${option.id}")
                    )
                }
                // A final Close button dismisses the menu with no pick.
                TextButton(onClick = { expanded = false }, content = AiTranslateScreenSlots.closeText)
            }
        }
    }
}
