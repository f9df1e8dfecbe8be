/*
 * Immutable flashcard progress: category id, card index and flipped flag.
 */
package com.example.ui

data class FlashcardSessionState(
    val categoryId: String = "all",
    val currentIndex: Int = 0,
    val isFlipped: Boolean = false
)
