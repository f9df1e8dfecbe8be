/*
 * Why a query needs online AI; NONE means offline lookup is enough.
 */
package com.example.ai

enum class OfflineLimitationReason {
    NONE,
    NOT_IN_OFFLINE_DICTIONARY,
    SENTENCE_OR_QUESTION_REQUIRES_AI,
    NON_OROMO_ENGLISH_LANGUAGE
}
