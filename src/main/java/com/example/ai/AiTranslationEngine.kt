/*
 * Declares a suspending translation call whose success or failure comes back wrapped in Result.
 */
package com.example.ai

/** Translation backend producing [AiTranslationResult]. */
interface AiTranslationEngine {
    suspend fun translate(
        text: String,
        sourceLanguage: AiCoreLanguage,
        targetLanguage: AiCoreLanguage,
    ): Result<AiTranslationResult>
}
