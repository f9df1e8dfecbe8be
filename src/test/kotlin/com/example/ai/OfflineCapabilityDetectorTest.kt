/*
 * Checks that text in Arabic, Japanese, Han, Devanagari and Cyrillic script maps to a language,
 * while Latin text gets no guess and instead takes its language pair from the chosen direction.
 */
package com.example.ai

import com.example.model.LanguageDirection
import org.junit.Assert.assertEquals
import org.junit.Test

class OfflineCapabilityDetectorTest {
    @Test
    fun scriptsMapToLanguagesAndLatinTextFollowsTheDirection() {
        assertEquals(AiCoreLanguage.ARABIC, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("سلام"))
        assertEquals(AiCoreLanguage.JAPANESE, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("こんにちは"))
        assertEquals(AiCoreLanguage.CHINESE_SIMPLIFIED, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("你好"))
        assertEquals(AiCoreLanguage.HINDI, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("नमस्ते"))
        assertEquals(AiCoreLanguage.RUSSIAN, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("привет"))
        // Latin text gives null here, so a caller has to fall back on the direction, as
        // resolveLanguagePair does in the next assertion.
        assertEquals(null, OfflineCapabilityDetector.detectNonOromoEnglishLanguage("Akkam"))
        assertEquals(
            AiCoreLanguage.ENGLISH to AiCoreLanguage.OROMO,
            OfflineCapabilityDetector.resolveLanguagePair("hello", LanguageDirection.ENGLISH_TO_OROMO)
        )
    }
}
