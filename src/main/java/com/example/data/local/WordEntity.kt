/*
 * Holds one dictionary entry with Oromo and English text, definitions and examples, plus per-word
 * study state such as favorite flag and mastery level.
 */
package com.example.data.local

/**
 * Only id through categoryId must be given; the rest default to an empty note, zero counts and
 * false flags.
 */
data class WordEntity(
    val id: String,
    val oromoWord: String,
    val englishWord: String,
    val synonymsEn: String,
    val phonetic: String,
    val partOfSpeechOm: String,
    val partOfSpeechEn: String,
    val definitionOm: String,
    val definitionEn: String,
    val exampleOm: String,
    val exampleEn: String,
    val categoryId: String,
    val culturalNote: String = "",
    val isFavorite: Boolean = false,
    val masteryLevel: Int = 0,
    val reviewCount: Int = 0,
    val lastReviewedAt: Long = 0L,
    val isUserAdded: Boolean = false
)
