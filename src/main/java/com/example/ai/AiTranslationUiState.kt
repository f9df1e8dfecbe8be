/*
 * Holds one immutable snapshot of a translation screen: the chosen languages, the input, the
 * loading state, a result or an error, and hints about offline redirection.
 */
package com.example.ai

/**
 * The defaults give an idle start: an auto-detected source, an English target, and no result or
 * error. hasInput is stored rather than derived from inputText, so it changes only when set
 * explicitly.
 */
data class AiTranslationUiState(
    val sourceLanguage: AiCoreLanguage = AiCoreLanguage.AUTO_DETECT,
    val targetLanguage: AiCoreLanguage = AiCoreLanguage.ENGLISH,
    val inputText: String = "",
    val isLoading: Boolean = false,
    val result: AiTranslationResult? = null,
    val error: String? = null,
    val isNetworkError: Boolean = false,
    val hasInput: Boolean = false,
    val directionLabel: String? = null,
    val redirectedFromOffline: Boolean = false,
    val redirectReason: String? = null,
    val offlineHint: String? = null
)
