/*
 * Holds one translation's output. The pronunciation guide and notes default to empty, and by
 * default the result is marked as an online AI result that carries a disclaimer asking users to
 * verify terms against the offline dictionary.
 */
package com.example.ai

data class AiTranslationResult(
    val translatedText: String,
    val detectedSourceLanguage: String,
    val targetLanguageName: String,
    val pronunciationGuide: String = "",
    val contextualNotes: String = "",
    /** True when produced online from Gemini cloud model */
    val isOnlineAiResult: Boolean = true,
    val confidenceDisclaimer: String = "AI translation generated online via Gemini. Verify critical terminology against the verified offline dictionary.",
)
