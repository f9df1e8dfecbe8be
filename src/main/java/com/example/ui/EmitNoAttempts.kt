/*
 * Sends a single empty list of quiz attempts to the collector.
 */
package com.example.ui

import com.example.data.local.QuizAttemptEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<QuizAttemptEntity>>.emitNoAttempts() = emit(emptyList<QuizAttemptEntity>())
