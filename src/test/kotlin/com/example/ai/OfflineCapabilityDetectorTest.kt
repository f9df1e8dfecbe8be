package com.example.ai

import com.example.data.InitialDictionaryData
import com.example.model.LanguageDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OfflineCapabilityDetectorTest {
    private val words = InitialDictionaryData.verifiedWords

    private fun assess(query: String, direction: LanguageDirection = LanguageDirection.OROMO_TO_ENGLISH, matches: List<com.example.data.local.WordEntity>? = null) =
        OfflineCapabilityDetector.assessQuery(query, direction, words, matches ?: words.filter { it.oromoWord.equals(query.trim(), true) })

    @Test
    fun eachReasonHasItsBranch() {
        val blank = assess("   ")
        assertTrue(blank.isSupportedOffline)
        assertEquals(OfflineLimitationReason.NONE, blank.reason)

        val amharic = assess("ሰላም", LanguageDirection.ENGLISH_TO_OROMO)
        assertEquals(OfflineLimitationReason.NON_OROMO_ENGLISH_LANGUAGE, amharic.reason)
        assertEquals(AiCoreLanguage.AMHARIC, amharic.suggestedSourceLanguage)
        assertEquals(AiCoreLanguage.OROMO, amharic.suggestedTargetLanguage)
        assertTrue(amharic.requiresOnlineAi)

        assertEquals(OfflineLimitationReason.SENTENCE_OR_QUESTION_REQUIRES_AI, assess("Where is the market?").reason)
        assertEquals(OfflineLimitationReason.SENTENCE_OR_QUESTION_REQUIRES_AI, assess("I like to drink coffee").reason)
        // Four words that are themselves an English synonym of an entry stay offline.
        assertEquals(OfflineLimitationReason.NONE, assess("how did you sleep", matches = words.take(1)).reason)

        val missing = assess("Xylofoonii")
        assertEquals(OfflineLimitationReason.NOT_IN_OFFLINE_DICTIONARY, missing.reason)
        assertFalse(missing.isSupportedOffline)
        assertTrue(missing.explanationBodyEn.contains("520-entry"))

        val found = assess("Nagaa")
        assertEquals(OfflineLimitationReason.NONE, found.reason)
        assertEquals(AiCoreLanguage.OROMO, found.suggestedSourceLanguage)
        assertEquals(AiCoreLanguage.ENGLISH, found.suggestedTargetLanguage)
    }

    @Test
    fun scriptsMapToLanguagesAndLatinTextFollowsTheDirection() {
        assertEquals(AiCoreLanguage.ARABIC, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("سلام"))
        assertEquals(AiCoreLanguage.JAPANESE, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("こんにちは"))
        assertEquals(AiCoreLanguage.CHINESE_SIMPLIFIED, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("你好"))
        assertEquals(AiCoreLanguage.HINDI, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("नमस्ते"))
        assertEquals(AiCoreLanguage.RUSSIAN, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("привет"))
        assertEquals(null, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("Akkam"))
        assertEquals(
            AiCoreLanguage.ENGLISH to AiCoreLanguage.OROMO,
            OfflineCapabilityDetector.resolveLanguagePair("hello", LanguageDirection.ENGLISH_TO_OROMO)
        )
        assertEquals(13, AiCoreLanguage.sourceLanguageOptions.size)
        assertFalse(AiCoreLanguage.targetLanguageOptions.contains(AiCoreLanguage.AUTO_DETECT))
        assertEquals(listOf(AiCoreLanguage.FRENCH), AiCoreLanguage.filterOptions(" FR ", isSourceSelector = false))
    }
}
