/*
 * Error handler for a quiz-attempt flow that emits an empty list in place of a failure.
 */
package com.example.ui

import com.example.data.local.QuizAttemptEntity
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyAttemptsOnError {
    suspend operator fun invoke(collector: FlowCollector<List<QuizAttemptEntity>>, error: Throwable) {
        // The error itself is not inspected, so any failure reaches collectors as zero attempts.
        collector.emit(emptyList())
    }
}
