package com.example.model

/**
 * correctOptionIndex is a position in options, so it must lie within 0 until options.size.
 */
data class QuizQuestion(
    val wordId: String,
    val promptWord: String, // The word shown as question prompt
    val phonetic: String,
    val direction: LanguageDirection, // e.g. OROMO_TO_ENGLISH
    val options: List<String>,
    val correctOptionIndex: Int,
    val explanationOm: String,
    val explanationEn: String,
    val exampleOm: String,
    val exampleEn: String,
    val categoryId: String
)
