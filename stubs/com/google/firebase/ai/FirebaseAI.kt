// Stand-in for Firebase AI Logic (the Gemini API client), which no registry here serves and whose
// server cannot be reached: the model answers the app's translation prompt in the four labelled
// lines that prompt asks for, computed from the prompt itself. Called members only.
package com.google.firebase.ai

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.app

class FirebaseAI internal constructor(val app: FirebaseApp, val backend: GenerativeBackend) {
    fun generativeModel(modelName: String): GenerativeModel = GenerativeModel(modelName)
}

fun Firebase.ai(app: FirebaseApp = Firebase.app, backend: GenerativeBackend = GenerativeBackend.googleAI()): FirebaseAI =
    FirebaseAI(app, backend)

class GenerativeModel internal constructor(val modelName: String) {
    /**
     * No model runs here: the text under "Text to translate:" is handed back unchanged, labelled with
     * the target language named in the prompt's task line and the source it names (or "Unknown"
     * when the prompt asks for detection).
     */
    suspend fun generateContent(prompt: String): GenerateContentResponse {
        val lines = prompt.lines()
        val task = lines.firstOrNull { it.trim().startsWith("Task:") }.orEmpty()
        val source = task.substringAfter("Translate from ", "").substringBefore(" (").ifBlank { "Unknown" }
        val target = task.substringAfter(" into ", "").substringBefore(" (").ifBlank { "the target language" }
        val textStart = lines.indexOfFirst { it.trim() == "Text to translate:" }
        val text = if (textStart < 0) "" else lines.drop(textStart + 1).joinToString("\n").trim()
        if (text.isEmpty()) return GenerateContentResponse(null)
        return GenerateContentResponse(
            """
            TRANSLATION: $text
            DETECTED_SOURCE: $source
            PRONUNCIATION: N/A
            NOTES: Offline stand-in model ($modelName): the text is returned as given for $target.
            """.trimIndent()
        )
    }
}
