/*
 * Shows the ad-consent screen: a header back to settings, two chips for non-personalized versus
 * personalized ads, and the full policy text. The chip equal to consentMode is drawn selected. A
 * tap only reports its mode through onUpdateConsentMode, so the highlighted chip changes only when
 * the caller passes a new consentMode back in.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.AppStrings

@Composable
fun PrivacyPolicyScreen(
    language: AppLanguage,
    consentMode: AdConsentMode,
    onUpdateConsentMode: (AdConsentMode) -> Unit,
    onBackToSettings: () -> Unit
) {
    val strings = AppStrings.forLanguage(language)
    ScreenColumn(tag = "privacy_policy_screen") {
        ScreenHeader(title = strings.adConsent, onBack = onBackToSettings)
        // The two choices the policy's GDPR / EEA section names.
        Text(text = "GDPR / EEA Advertising Consent", style = MaterialTheme.typography.titleSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // These labels are fixed English text, not taken from the localized string set. The
            // test tag uses the enum name, for example "consent_PERSONALIZED".
            listOf(AdConsentMode.NON_PERSONALIZED to "Non-Personalized Ads", AdConsentMode.PERSONALIZED to "Standard Ads")
                .forEach { (mode, label) ->
                    FilterChip(
                        selected = mode == consentMode,
                        onClick = { onUpdateConsentMode(mode) },
                        label = { Text(label) },
                        modifier = Modifier.testTag("consent_${mode.name}")
                    )
                }
        }
        // The policy is rendered as one body text block below the chips. It scrolls with the rest
        // of the column.
        Text(text = OfficialPrivacyPolicyText.FULL_POLICY_DOCUMENT, style = MaterialTheme.typography.bodySmall)
    }
}
