/*
 * Lists the translation languages, each with an id code, an English label, an Oromo label and a
 * native-script label. The companion lists split them into source options, with auto-detect first,
 * and target options, which hold every entry not flagged source-only. filterOptions narrows either
 * list with a case-insensitive substring search over all four labels.
 */
package com.example.ai

import com.example.model.AppLanguage

/**
 * Languages offered for AI translation; [AUTO_DETECT] is only available as a source.
 */
enum class AiCoreLanguage(
    val id: String,
    val displayName: String,
    val oromoLabel: String,
    val nativeScript: String,
    val isSourceOnly: Boolean = false,
) {
    /**
     * The only entry with isSourceOnly set, so it is left out of coreTwelveLanguages and
     * targetLanguageOptions.
     */
    AUTO_DETECT(
        id = "auto",
        displayName = "Auto-detect",
        oromoLabel = "Ofumaan Adda Baasi (Auto-detect)",
        nativeScript = "Auto-detect",
        isSourceOnly = true,
    ),
    OROMO(
        id = "om",
        displayName = "Afaan Oromoo — Oromo",
        oromoLabel = "Afaan Oromoo",
        nativeScript = "Afaan Oromoo",
    ),
    AMHARIC(
        id = "am",
        displayName = "Afaan Amaaraa — Amharic",
        oromoLabel = "Afaan Amaaraa",
        nativeScript = "አማርኛ",
    ),
    ENGLISH(
        id = "en",
        displayName = "English",
        oromoLabel = "Ingiliffa (English)",
        nativeScript = "English",
    ),
    ARABIC(
        id = "ar",
        displayName = "Arabic",
        oromoLabel = "Arabiffa (Arabic)",
        nativeScript = "العربية",
    ),
    FRENCH(
        id = "fr",
        displayName = "French",
        oromoLabel = "Faransaayiffa (French)",
        nativeScript = "Français",
    ),
    SPANISH(
        id = "es",
        displayName = "Spanish",
        oromoLabel = "Ispaanishii (Spanish)",
        nativeScript = "Español",
    ),
    /**
     * The only id with a region suffix, so the queries "zh" and "cn" both find it through the id.
     */
    CHINESE_SIMPLIFIED(
        id = "zh-CN",
        displayName = "Chinese (Simplified)",
        oromoLabel = "Chaayiniffa (Chinese Simplified)",
        nativeScript = "简体中文",
    ),
    HINDI(
        id = "hi",
        displayName = "Hindi",
        oromoLabel = "Hiindii (Hindi)",
        nativeScript = "हिन्दी",
    ),
    PORTUGUESE(
        id = "pt",
        displayName = "Portuguese",
        oromoLabel = "Poorchugaaliffa (Portuguese)",
        nativeScript = "Português",
    ),
    RUSSIAN(
        id = "ru",
        displayName = "Russian",
        oromoLabel = "Raashiyaaniffa (Russian)",
        nativeScript = "Русский",
    ),
    GERMAN(
        id = "de",
        displayName = "German",
        oromoLabel = "Jarmaniffa (German)",
        nativeScript = "Deutsch",
    ),
    JAPANESE(
        id = "ja",
        displayName = "Japanese",
        oromoLabel = "Jaappaaniffa (Japanese)",
        nativeScript = "日本語",
    ),
    /**
     * The semicolon is required to end the entry list before the member declarations.
     */
    ;

    /**
     * Aliases that return exactly displayName and oromoLabel.
     */
    val englishName: String get() = displayName
    val oromoName: String get() = oromoLabel

    /**
     * Only four entries get fixed short labels; for example, AMHARIC gives "Amharic" instead of
     * "Afaan Amaaraa — Amharic", and all others fall back to displayName.
     */
    fun shortChipLabel(uiLanguage: AppLanguage = AppLanguage.ENGLISH): String = when (this) {
        AUTO_DETECT -> "Auto"
        OROMO -> "Afaan Oromoo"
        AMHARIC -> "Amharic"
        ENGLISH -> "English"
        else -> displayName
    }

    fun matchesSearch(rawQuery: String): Boolean {
        // Kotlin's lowercase() is locale-invariant, so matching does not depend on the device
        // locale.
        val q = rawQuery.trim().lowercase()
        // A blank or whitespace-only query matches every language, so an empty search box shows
        // the full list.
        if (q.isEmpty()) return true
        // Because this is a plain substring test, the query "ar" matches ARABIC through its id,
        // and also AMHARIC ("Amaaraa"), FRENCH ("Faransaayiffa") and GERMAN ("Jarmaniffa").
        return listOf(displayName, oromoLabel, nativeScript, id).any {
            it.lowercase().contains(q)
        }
    }

    companion object {
        /**
         * Built once in declaration order; with AUTO_DETECT excluded it holds the twelve remaining
         * entries.
         */
        val coreTwelveLanguages: List<AiCoreLanguage> =
            entries.filter { !it.isSourceOnly }

        /**
         * AUTO_DETECT is placed first, ahead of the twelve core languages.
         */
        val sourceLanguageOptions: List<AiCoreLanguage> =
            listOf(AUTO_DETECT) + coreTwelveLanguages

        val targetLanguageOptions: List<AiCoreLanguage> =
            coreTwelveLanguages

        /**
         * The search runs over the chosen list only; for example, filterOptions("auto", false)
         * returns an empty list because auto-detect is not a target option.
         */
        fun filterOptions(query: String, isSourceSelector: Boolean): List<AiCoreLanguage> {
            val base = if (isSourceSelector) sourceLanguageOptions else targetLanguageOptions
            return base.filter { it.matchesSearch(query) }
        }
    }
}
