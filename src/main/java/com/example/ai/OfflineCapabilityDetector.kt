/*
 * Decides whether a typed query can be answered from the local Oromo–English word list or must go
 * to the online AI translator, and returns an OfflineCapabilityAssessment. assessQuery is the
 * entry point. It trims the query and gets a source/target pair from resolveLanguagePair, which
 * runs the script scan in detectNonOromoEnglishLanguage. It then applies its checks in a fixed
 * order, and the first check that hits returns. The caller supplies both the full word list and
 * its own filtered matches. The object keeps no state between calls.
 */
package com.example.ai

import com.example.data.local.WordEntity
import com.example.model.LanguageDirection

object OfflineCapabilityDetector {
    
    /**
     * Detect non-Latin scripts so the query can be routed to the online AI instead of the offline dictionary
     */
    fun detectNonOromoEnglishLanguage(text: String): AiCoreLanguage? {
        // Characters are scanned left to right, and the first one inside any listed range decides
        // the answer. Mixed input such as Latin text followed by Cyrillic therefore returns
        // RUSSIAN. Latin letters, digits and punctuation fall in no range.
        for (c in text) {
            val code = c.code
            // For each character the range checks run top to bottom, and each check returns as
            // soon as the code point fits.
            if (code in 0x1200..0x137F || code in 0x1380..0x139F) return AiCoreLanguage.AMHARIC
            if (code in 0x0600..0x06FF || code in 0x0750..0x077F) return AiCoreLanguage.ARABIC
            if (code in 0x3040..0x309F || code in 0x30A0..0x30FF) return AiCoreLanguage.JAPANESE
            if (code in 0x4E00..0x9FFF) return AiCoreLanguage.CHINESE_SIMPLIFIED
            if (code in 0x0900..0x097F) return AiCoreLanguage.HINDI
            if (code in 0x0400..0x04FF) return AiCoreLanguage.RUSSIAN
        }
        // Null means no character fell in any range, and callers then treat the text as Oromo or
        // English.
        return null
    }

    /**
     * Resolve the source and target languages for the query and the selected Oromo ↔ English direction
     */
    fun resolveLanguagePair(
        rawQuery: String,
        direction: LanguageDirection
    ): Pair<AiCoreLanguage, AiCoreLanguage> {
        val detectedScriptLang = detectNonOromoEnglishLanguage(rawQuery)
        if (detectedScriptLang != null) {
            // Only the source is replaced by the detected language, and the target still follows
            // the chosen direction. For example, Cyrillic input with ENGLISH_TO_OROMO gives
            // (RUSSIAN, OROMO).
            val target = when (direction) {
                LanguageDirection.OROMO_TO_ENGLISH -> AiCoreLanguage.ENGLISH
                LanguageDirection.ENGLISH_TO_OROMO -> AiCoreLanguage.OROMO
            }
            return Pair(detectedScriptLang, target)
        }

        // Latin-only or empty input keeps the direction's own pair unchanged.
        return when (direction) {
            LanguageDirection.OROMO_TO_ENGLISH -> Pair(AiCoreLanguage.OROMO, AiCoreLanguage.ENGLISH)
            LanguageDirection.ENGLISH_TO_OROMO -> Pair(AiCoreLanguage.ENGLISH, AiCoreLanguage.OROMO)
        }
    }

    /**
     * Assess if the user query can be translated directly by the local dictionary lookup,
     * or if it requires the online AI translator capability.
     */
    fun assessQuery(
        rawQuery: String,
        direction: LanguageDirection,
        allWords: List<WordEntity>,
        filteredMatches: List<WordEntity>
    ): OfflineCapabilityAssessment {
        val trimmed = rawQuery.trim()
        // The pair is resolved before the empty check, so even an empty query carries the
        // direction's default pair in its result.
        val (suggestedSource, suggestedTarget) = resolveLanguagePair(trimmed, direction)

        // Blank input counts as supported offline and gets empty explanation texts, so nothing
        // sends the user toward online AI.
        if (trimmed.isEmpty()) {
            return OfflineCapabilityAssessment(
                query = "",
                isSupportedOffline = true,
                requiresOnlineAi = false,
                reason = OfflineLimitationReason.NONE,
                suggestedSourceLanguage = suggestedSource,
                suggestedTargetLanguage = suggestedTarget,
                explanationTitleEn = "",
                explanationTitleOm = "",
                explanationBodyEn = "",
                explanationBodyOm = ""
            )
        }

        // 1. Does it exactly match a headword, English sense or English synonym in the local dictionary?
        val lowerQ = trimmed.lowercase()
        // This is computed over every entry up front but is read only by the sentence/question
        // test. It keeps a stored phrase of four or more words, or an entry text containing a
        // question mark, on the offline path.
        val hasExactHeadwordMatch = allWords.any {
            val obNorm = it.oromoWord.trim().lowercase()
            val enNorm = it.englishWord.trim().lowercase()
            // English text is also split on slash, comma and semicolon, so 'go/walk; move' matches
            // 'go', 'walk' or 'move'. Synonyms are split on commas only. All comparisons use the
            // trimmed, lowercased query, including any trailing '?'.
            val enSplitNorm = it.englishWord.lowercase().split("/", ",", ";").map { sub -> sub.trim() }
            val enSynSplit = it.synonymsEn.lowercase().split(",").map { sub -> sub.trim() }

            obNorm == lowerQ || enNorm == lowerQ || enSplitNorm.contains(lowerQ) || enSynSplit.contains(lowerQ)
        }

        // 2. Does the input use a non-Latin script?
        val nonOromoEnLang = detectNonOromoEnglishLanguage(trimmed)
        // Script detection runs before the sentence test. A long non-Latin sentence therefore
        // reports NON_OROMO_ENGLISH_LANGUAGE, with the detected language as source.
        if (nonOromoEnLang != null) {
            return OfflineCapabilityAssessment(
                query = trimmed,
                isSupportedOffline = false,
                requiresOnlineAi = true,
                reason = OfflineLimitationReason.NON_OROMO_ENGLISH_LANGUAGE,
                suggestedSourceLanguage = nonOromoEnLang,
                suggestedTargetLanguage = suggestedTarget,
                explanationTitleEn = "${nonOromoEnLang.englishName} Requires Online AI Translator",
                explanationTitleOm = "Afaan ${nonOromoEnLang.oromoName} Hiikaa AI Toora Internetaa Barbaada",
                explanationBodyEn = "The offline dictionary only supports Afaan Oromoo ↔ English words. Continue with AI Translator to translate ${nonOromoEnLang.displayName} online with your text preserved.",
                explanationBodyOm = "Galmeen jechootaa intarneetii malee Afaan Oromoo ↔ Ingiliffa qofa deeggara. Barreeffama keessan osoo hin haqin Hiikaa AI-tiin toora irratti hiikaa."
            )
        }

        // 3. Sentences / Questions
        val wordsInQuery = trimmed.split("\\s+".toRegex()).filter { it.isNotBlank() }
        // A query goes online when it ends with '?' or has four or more whitespace-separated
        // words, unless it exactly matches an entry. For example, 'where is the market' (4 words)
        // goes online, while a 3-word phrase without '?' falls through to the match check.
        val isQuestionOrLongSentence = (
            (trimmed.endsWith("?") && !hasExactHeadwordMatch) ||
            (wordsInQuery.size >= 4 && !hasExactHeadwordMatch)
        )

        if (isQuestionOrLongSentence) {
            return OfflineCapabilityAssessment(
                query = trimmed,
                isSupportedOffline = false,
                requiresOnlineAi = true,
                reason = OfflineLimitationReason.SENTENCE_OR_QUESTION_REQUIRES_AI,
                suggestedSourceLanguage = suggestedSource,
                suggestedTargetLanguage = suggestedTarget,
                explanationTitleEn = "Full Sentence or Question Requires AI Translator",
                explanationTitleOm = "Hima Guutuu ykn Gaaffii Hiikuuf AI Translator Barbaachisa",
                explanationBodyEn = "Offline lookup covers individual Afaan Oromoo ↔ English dictionary words. For full sentences, grammar context, and questions, continue with the online AI Translator.",
                explanationBodyOm = "Galmeen of-danda'aa jechoota dhuunfaa qofa hiika. Hima guutuu fi gaaffilee hiikuuf barreeffama keessan waliin gara Hiikaa AI-tti darbaa."
            )
        }

        // 4. Not found in the local offline database
        if (filteredMatches.isEmpty()) {
            // Only the emptiness of the caller's filteredMatches is checked here, and the body
            // quotes allWords.size as the dictionary's entry count.
            return OfflineCapabilityAssessment(
                query = trimmed,
                isSupportedOffline = false,
                requiresOnlineAi = true,
                reason = OfflineLimitationReason.NOT_IN_OFFLINE_DICTIONARY,
                suggestedSourceLanguage = suggestedSource,
                suggestedTargetLanguage = suggestedTarget,
                explanationTitleEn = "Not Found in Offline Dictionary • AI Translation Available",
                explanationTitleOm = "Galmee Offline Keessatti Hin Argamne • AI-n Hiikuun Ni Danda'ama",
                explanationBodyEn = "\"$trimmed\" is not in the ${allWords.size}-entry local dictionary. Internet connection and AI processing are required to translate this text.",
                explanationBodyOm = "\"$trimmed\" galmee jechootaa offline ${allWords.size} keessatti hin argamne. Intarneetii fi Hiikaa AI fayyadamuun hiikuu dandeessu."
            )
        }

        // 5. Default: supported offline match exists
        return OfflineCapabilityAssessment(
            query = trimmed,
            isSupportedOffline = true,
            requiresOnlineAi = false,
            reason = OfflineLimitationReason.NONE,
            suggestedSourceLanguage = suggestedSource,
            suggestedTargetLanguage = suggestedTarget,
            explanationTitleEn = "Verified Offline Dictionary Match",
            explanationTitleOm = "Galmee Jechootaa Offline Mirkanaa'e",
            explanationBodyEn = "Matched locally without internet.",
            explanationBodyOm = "Intarneetii malee galmee keessatti argameera."
        )
    }
}
