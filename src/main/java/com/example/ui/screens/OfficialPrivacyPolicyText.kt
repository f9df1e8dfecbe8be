/*
 * Holds the privacy policy as fixed text: six compile-time string constants give single metadata
 * fields, and one multi-line raw string gives the whole policy. The object is a stateless
 * singleton, so screens read these fields directly with no setup or call order. The constants and
 * the document are separate values. The document writes out the name, identifiers, contact and
 * effective date as literal text rather than string templates, so an edit to one must be copied to
 * the other by hand.
 */
package com.example.ui.screens

/**
 * Static privacy policy text definitions.
 */
object OfficialPrivacyPolicyText {
    /**
     * Compile-time constant, so its value is inlined into each caller at build time, and changing
     * it needs those callers rebuilt. Unlike the other metadata fields, this version string does
     * not appear anywhere in the document text.
     */
    const val VERSION_NAME = "1.0.0"
    /**
     * Must match the effective date line at the top of the document, which section 10 of the text
     * says is updated whenever the policy changes.
     */
    const val EFFECTIVE_DATE = "October 25, 2026"
    /**
     * Repeated in the document header and body text, and in uppercase in its title.
     */
    const val APP_NAME = "OromoLex AI Translator"
    /**
     * The document quotes this ID in its header, introduction and closing contact block, so a
     * package rename means editing all three.
     */
    const val PACKAGE_ID = "com.oromolex.aitranslator"
    /**
     * Publisher name, also written into the document header, introduction and contact block.
     */
    const val DEVELOPER_NAME = "Alex Example"
    /**
     * The document's header and final line carry the same value as literal text.
     */
    const val CONTACT_EMAIL = "contact@mail.example"

    /**
     * There is no trimIndent call, so every line is kept exactly as written, including the blank
     * lines between sections. The text lines start at column zero, so no source indentation leaks
     * in. The string is plain prose, and nothing in this object checks its statements about
     * storage, permissions or ad defaults.
     */
    val FULL_POLICY_DOCUMENT = """PRIVACY POLICY — OROMOLEX AI TRANSLATOR
Effective Date: October 25, 2026
Application Name: OromoLex AI Translator
Package / Application ID: com.oromolex.aitranslator
Developer & Publisher: Alex Example
Contact Email: contact@mail.example

1. INTRODUCTION & SCOPE
This Privacy Policy explains how OromoLex AI Translator ("the App", "we", "us", or "our"), developed and published by Alex Example, collects, uses, processes, and safeguards information when you use our Android application (com.oromolex.aitranslator). OromoLex AI Translator is an offline-first Afaan Oromoo ↔ English dictionary (520+ verified entries), vocabulary learning tool (flashcards and quizzes), and 12-language AI translation application.

2. INFORMATION WE DO NOT COLLECT (NO ACCOUNT REQUIRED)
We do not require user registration, login credentials, or personal profiles. We do not collect your name, phone number, physical address, contacts, photos, microphone recordings, camera input, or precise GPS location.

3. LOCAL ON-DEVICE STORAGE (OFFLINE DICTIONARY & LEARNING DATA)
All core dictionary lookups (520+ Afaan Oromoo ↔ English entries), saved favorite words, custom user-added words, recent search queries, flashcard mastery levels, quiz scores, and UI preferences (language, theme, and ad consent choice) are stored 100% locally on your device using Android Room SQLite database and SharedPreferences. This data never leaves your device. You can delete your search history or reset learning progress at any time in Settings.

4. AI TRANSLATION FEATURE (12 SUPPORTED LANGUAGES)
When you actively use the online AI Translator (supporting Afaan Oromoo, Amharic, English, Arabic, French, Spanish, Chinese Simplified, Hindi, Portuguese, Russian, German, and Japanese), the text phrase you submit and the selected source/target language pair are sent securely via HTTPS/TLS to Google Firebase AI Logic (Gemini API) solely to generate and return the requested translation. Requests are protected by Firebase App Check to verify application authenticity. Do not submit sensitive personal, medical, or financial data in translation prompts.

5. ADVERTISING & THIRD-PARTY SDKS (GOOGLE ADMOB)
The App uses the official Google Mobile Ads SDK (AdMob) to display reserved banner ads on the Home, Dictionary, and Favorites screens and frequency-capped interstitial ads at natural 3-question set breaks in the Learn/Quiz feature.
To serve ads, enforce frequency caps, measure ad performance, and prevent fraud, the Google Mobile Ads SDK may automatically collect:
• Device and Advertising Identifiers (such as the Android Advertising ID)
• Approximate (coarse) location derived from IP address
• App interaction events and ad diagnostics/crash logs
By default, OromoLex AI Translator requests Non-Personalized Ads (npa=1) unless you explicitly select Standard Ads in the GDPR / EEA Consent section. Learn more at: https://policies.google.com/technologies/partner-sites

6. DEVICE PERMISSIONS
OromoLex AI Translator requests only two normal install-time permissions:
• android.permission.INTERNET — To request online AI translations and load AdMob advertisements.
• android.permission.ACCESS_NETWORK_STATE — To check network connectivity before making online requests.
No dangerous runtime permissions (Camera, Microphone, Contacts, Location, or Storage) are requested.

7. GDPR / EEA, UK, AND CALIFORNIA (CCPA/CPRA) PRIVACY RIGHTS
Users in the European Economic Area (EEA), the United Kingdom, Switzerland, California, and other jurisdictions have the right to:
• Opt out of personalized advertising at any time using the in-app GDPR / EEA Advertising Consent toggle (Non-Personalized Ads vs. Standard Ads).
• Reset or delete the Android Advertising ID in Android System Settings > Google > Ads.
• Erase all local history and learning data using the Clear All History and Reset Learning Progress buttons in Settings, or by uninstalling the App.

8. CHILDREN'S PRIVACY
OromoLex AI Translator is an educational language and dictionary resource suitable for general audiences. We do not knowingly collect personal data from children under 13. Advertising requests default to Non-Personalized mode (npa=1).

9. DATA SECURITY & RETENTION
All network traffic to Firebase AI Logic and Google Mobile Ads is encrypted in transit using HTTPS/TLS. On-device dictionary and learning records remain on your device until you clear them in Settings or uninstall the App.

10. CHANGES TO THIS PRIVACY POLICY & CONTACT US
We may update this Privacy Policy periodically and will update the Effective Date above when changes occur.
If you have questions or requests regarding this Privacy Policy, please contact:
Developer: Alex Example
Application: OromoLex AI Translator (com.oromolex.aitranslator)
Email: contact@mail.example"""
}
