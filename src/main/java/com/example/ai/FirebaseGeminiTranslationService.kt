/*
 * Translates text through a Gemini model reached via Firebase AI and returns a Result holding
 * either a structured translation or a user-facing error. translate validates the input and may
 * return early, then applies a client-side cooldown tracked by one volatile timestamp per
 * instance. It next builds a prompt of labeled lines with buildTranslationPrompt and parses the
 * reply with parseStructuredResponse. Failures other than caller cancellation become friendly
 * messages chosen by inspecting the exception text, and the two companion functions are pure and
 * need no instance.
 */
package com.example.ai

import com.google.firebase.Firebase
import com.google.firebase.ai.ai
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.GenerativeModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class FirebaseGeminiTranslationService : AiTranslationEngine {

    /**
     * Shared by every call on this instance; starting at 0 means the first call always passes the
     * cooldown check, since the current epoch time is far beyond 600 ms.
     */
    @Volatile
    private var lastRequestTimestamp: Long = 0L

    /**
     * Created on first access, so Firebase AI is only touched once a request reaches the network
     * step.
     */
    private val generativeModel: GenerativeModel by lazy {
        Firebase.ai(backend = GenerativeBackend.googleAI()).generativeModel(
            modelName = "gemini-3.8-flash"
        )
    }

    override suspend fun translate(
        text: String,
        sourceLanguage: AiCoreLanguage,
        targetLanguage: AiCoreLanguage
    ): Result<AiTranslationResult> = withContext(Dispatchers.IO) {
        // Trimming first means validation, the echo result and the prompt all see the same text,
        // and whitespace-only input counts as empty.
        val cleanText = text.trim()
        if (cleanText.isEmpty()) {
            return@withContext Result.failure(IllegalArgumentException("Please enter text to translate."))
        }
        // Length is counted in chars after trimming, so 1,500 passes and 1,501 fails.
        if (cleanText.length > 1500) {
            return@withContext Result.failure(IllegalArgumentException("Text exceeds the 1,500-character limit per request."))
        }
        // Equal languages skip the model and echo the text; a language flagged isSourceOnly never
        // takes this path even when both sides match.
        if (!sourceLanguage.isSourceOnly && sourceLanguage == targetLanguage) {
            return@withContext Result.success(
                AiTranslationResult(
                    translatedText = cleanText,
                    detectedSourceLanguage = sourceLanguage.displayName,
                    targetLanguageName = targetLanguage.displayName,
                    pronunciationGuide = "",
                    contextualNotes = "Source and target languages are identical."
                )
            )
        }

        // Client-side cooldown: at least 600 ms between requests
        val now = System.currentTimeMillis()
        // A call 400 ms after the last accepted one fails here; rejected and invalid calls never
        // update the timestamp, so they do not extend the wait.
        if (now - lastRequestTimestamp < 600L) {
            return@withContext Result.failure(
                IllegalStateException("Please wait a moment before sending another translation request.")
            )
        }
        // Recorded before the network call, so a request that later fails still starts the 600 ms
        // window.
        lastRequestTimestamp = now

        val prompt = buildTranslationPrompt(cleanText, sourceLanguage, targetLanguage)

        runCatching {
            // After 35 s this throws TimeoutCancellationException, which onFailure maps to the
            // network message instead of rethrowing.
            withTimeout(35_000L) {
                val response = generativeModel.generateContent(prompt)
                // Null or blank text is turned into an exception so it goes through the same error
                // mapping as other failures.
                val raw = response.text?.trim()
                if (raw.isNullOrBlank()) {
                    throw IllegalStateException("Empty translation response received from Gemini.")
                }
                parseStructuredResponse(raw, sourceLanguage, targetLanguage)
            }
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = { throwable ->
                if (throwable is CancellationException && throwable !is TimeoutCancellationException) {
                    // Real cancellation is rethrown so the caller's coroutine stops;
                    // TimeoutCancellationException is itself a CancellationException, which is why
                    // it is excluded explicitly.
                    throw throwable
                }
                val message = throwable.localizedMessage ?: throwable.message ?: "Unknown error"
                val friendlyReason = when {
                    // Checked first, so a message containing both "429" and "timeout" is reported
                    // as a quota problem.
                    message.contains("quota", ignoreCase = true) || message.contains("429") -> {
                        "AI translation quota limit reached. Please wait a moment and tap Retry, or use the offline dictionary."
                    }
                    throwable is TimeoutCancellationException || message.contains("network", ignoreCase = true) || message.contains("Unable to resolve host", ignoreCase = true) || message.contains("timeout", ignoreCase = true) -> {
                        "Network connection unavailable. AI translation requires an internet connection; your offline dictionary remains available."
                    }
                    else -> {
                        "AI translation could not be completed ($message). Check your connection and tap Retry."
                    }
                }
                Result.failure(IllegalStateException(friendlyReason, throwable))
            }
        )
    }

    companion object {
        fun buildTranslationPrompt(
            inputText: String,
            sourceLanguage: AiCoreLanguage,
            targetLanguage: AiCoreLanguage
        ): String {
            // AUTO_DETECT asks the model to infer the language; any other source is named by
            // displayName and nativeScript.
            val sourceInstruction = if (sourceLanguage == AiCoreLanguage.AUTO_DETECT) {
                "Auto-detect the source language (prioritizing Afaan Oromoo, Amharic, English, Arabic, French, Spanish, Chinese Simplified, Hindi, Portuguese, Russian, German, or Japanese)"
            } else {
                "Translate from ${sourceLanguage.displayName} (${sourceLanguage.nativeScript})"
            }

            // The four labels requested here are exactly the prefixes parseStructuredResponse
            // matches, so renaming one means changing both.
            return """
                You are OromoLex AI, an expert multilingual linguist specializing in Afaan Oromoo (Qubee orthography), Amharic (Ge'ez script), English, Arabic, French, Spanish, Chinese (Simplified), Hindi, Portuguese, Russian, German, and Japanese.
                Task: $sourceInstruction into ${targetLanguage.displayName} (${targetLanguage.nativeScript}).
                
                Respond strictly using the following 4 labeled lines (do not add markdown code blocks):
                TRANSLATION: <accurate translation in ${targetLanguage.displayName}>
                DETECTED_SOURCE: <name of the source language>
                PRONUNCIATION: <phonetic or romanized pronunciation guide if helpful, or N/A>
                NOTES: < brief usage note, literal meaning, or alternative phrasing if relevant>
                
                Text to translate:
                $inputText
            """.trimIndent()
        }

        /**
         * Parses the raw Gemini text response into structured fields.
         * Resilient to partial lines or reordering.
         */
        fun parseStructuredResponse(
            rawResponse: String,
            sourceLanguage: AiCoreLanguage,
            targetLanguage: AiCoreLanguage
        ): AiTranslationResult {
            var translation = ""
            // Kept only when no DETECTED_SOURCE line appears in the reply.
            var detectedSource = if (sourceLanguage == AiCoreLanguage.AUTO_DETECT) "Auto-detected" else sourceLanguage.displayName
            var pronunciation = ""
            var notes = ""

            // Each line is matched on its own, so label order does not matter and a repeated label
            // keeps its last value.
            rawResponse.lines().forEach { line ->
                val trimmed = line.trim()
                when {
                    trimmed.startsWith("TRANSLATION:", ignoreCase = true) -> {
                        // substringAfter takes text after the first colon only, so "TRANSLATION:
                        // 10:30" yields "10:30".
                        translation = trimmed.substringAfter(":").trim()
                    }
                    trimmed.startsWith("DETECTED_SOURCE:", ignoreCase = true) -> {
                        detectedSource = trimmed.substringAfter(":").trim()
                    }
                    trimmed.startsWith("PRONUNCIATION:", ignoreCase = true) -> {
                        val value = trimmed.substringAfter(":").trim()
                        // An N/A value leaves the field empty rather than storing the marker.
                        if (!value.equals("N/A", ignoreCase = true)) {
                            pronunciation = value
                        }
                    }
                    trimmed.startsWith("NOTES:", ignoreCase = true) -> {
                        val value = trimmed.substringAfter(":").trim()
                        if (!value.equals("N/A", ignoreCase = true)) {
                            notes = value
                        }
                    }
                }
            }

            // Safe fallback if the model returned unstructured output
            if (translation.isBlank()) {
                // If no TRANSLATION line had content, the whole trimmed reply becomes the
                // translation, including any other labeled lines it contained.
                translation = rawResponse.trim()
            }

            // targetLanguageName always comes from the request, never from the model's reply.
            return AiTranslationResult(
                translatedText = translation,
                detectedSourceLanguage = detectedSource,
                targetLanguageName = targetLanguage.displayName,
                pronunciationGuide = pronunciation,
                contextualNotes = notes
            )
        }
    }
}
