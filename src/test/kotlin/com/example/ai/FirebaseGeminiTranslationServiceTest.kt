/*
 * Tests FirebaseGeminiTranslationService's input checks, its handling of identical languages, its
 * reply parsing and its refusal of a second request right after the first. A FirebaseApp is
 * initialised before each test, and each test method gets a new service instance.
 */
package com.example.ai

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseGeminiTranslationServiceTest {
    private val service = FirebaseGeminiTranslationService()

    @Before
    fun firebase() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun inputIsCheckedBeforeAnyRequest() = runBlocking {
        assertEquals(
            "Please enter text to translate.",
            service.translate("  ", AiCoreLanguage.OROMO, AiCoreLanguage.ENGLISH).exceptionOrNull()?.message
        )
        // Input longer than the limit, here 1,501 characters, is refused with a message naming the
        // 1,500 limit.
        assertTrue(service.translate("a".repeat(1501), AiCoreLanguage.OROMO, AiCoreLanguage.ENGLISH).exceptionOrNull()?.message!!.contains("1,500"))
        // When source and target are the same, the trimmed input comes back as the translation
        // with an explanatory note.
        val same = service.translate(" Nagaa ", AiCoreLanguage.ENGLISH, AiCoreLanguage.ENGLISH).getOrThrow()
        assertEquals("Nagaa", same.translatedText)
        assertEquals("Source and target languages are identical.", same.contextualNotes)
    }

    @Test
    fun modelReplyIsParsedAndASecondRequestWaitsForTheCooldown() = runBlocking {
        val result = service.translate("Akkam jirta?", AiCoreLanguage.OROMO, AiCoreLanguage.FRENCH).getOrThrow()
        assertEquals("Akkam jirta?", result.translatedText)
        assertEquals(AiCoreLanguage.OROMO.displayName, result.detectedSourceLanguage)
        assertEquals(AiCoreLanguage.FRENCH.displayName, result.targetLanguageName)
        assertEquals("", result.pronunciationGuide)
        assertTrue(result.contextualNotes.contains("French"))

        // A request sent straight after the previous one is refused with the cooldown message.
        val tooSoon = service.translate("Nagaa", AiCoreLanguage.AUTO_DETECT, AiCoreLanguage.ENGLISH)
        assertEquals("Please wait a moment before sending another translation request.", tooSoon.exceptionOrNull()?.message)
    }

    @Test
    fun labelledLinesAreReadInAnyOrderAndUnstructuredRepliesKeptWhole() {
        // Labels match regardless of case and order, and only the first colon splits a line, so
        // "10:30 Peace" survives. A pronunciation of n/a is turned into an empty string.
        val parsed = FirebaseGeminiTranslationService.parseStructuredResponse(
            "notes: formal\nPRONUNCIATION: n/a\nTRANSLATION: 10:30 Peace\nDETECTED_SOURCE: Oromo",
            AiCoreLanguage.AUTO_DETECT,
            AiCoreLanguage.ENGLISH
        )
        assertEquals(listOf("10:30 Peace", "Oromo", "", "formal"), listOf(parsed.translatedText, parsed.detectedSourceLanguage, parsed.pronunciationGuide, parsed.contextualNotes))
        // A reply without labels becomes the whole translation, and with AUTO_DETECT the detected
        // source falls back to "Auto-detected".
        val plain = FirebaseGeminiTranslationService.parseStructuredResponse("Peace", AiCoreLanguage.AUTO_DETECT, AiCoreLanguage.ENGLISH)
        assertEquals("Peace", plain.translatedText)
        assertEquals("Auto-detected", plain.detectedSourceLanguage)
    }
}
