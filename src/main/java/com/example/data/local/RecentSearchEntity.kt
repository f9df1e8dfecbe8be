/*
 * Holds one recent search for display; timestamp defaults to its construction time in epoch
 * milliseconds.
 */
package com.example.data.local

data class RecentSearchEntity(
    val queryOrWordId: String,
    val displayTitle: String,
    val displaySubtitle: String,
    val wordId: String?,
    val direction: String,
    val timestamp: Long = System.currentTimeMillis()
)
