/*
 * Result of checking one query: whether the offline dictionary can serve it, why not, the
 * suggested language pair, and explanation text in both languages.
 */
package com.example.ai

data class OfflineCapabilityAssessment(
    val query: String,
    val isSupportedOffline: Boolean,
    val requiresOnlineAi: Boolean,
    val reason: OfflineLimitationReason,
    val suggestedSourceLanguage: AiCoreLanguage,
    val suggestedTargetLanguage: AiCoreLanguage,
    val explanationTitleEn: String,
    val explanationTitleOm: String,
    val explanationBodyEn: String,
    val explanationBodyOm: String
)
