/*
 * Names the two translation directions between Afaan Oromoo and English and maps each to display
 * text.
 */
package com.example.model

// ===================== LANGUAGE DIRECTIONS =====================
enum class LanguageDirection {
    OROMO_TO_ENGLISH,
    ENGLISH_TO_OROMO;

    fun label(uiLanguage: AppLanguage): String {
        return when (this) {
            OROMO_TO_ENGLISH -> "Afaan Oromoo → English"
            ENGLISH_TO_OROMO -> "English → Afaan Oromoo"
        }
    }

    /**
     * Abbreviated form using the upper-case language codes.
     */
    fun shortLabel(): String {
        return when (this) {
            OROMO_TO_ENGLISH -> "OM → EN"
            ENGLISH_TO_OROMO -> "EN → OM"
        }
    }
}
