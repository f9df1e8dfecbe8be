/*
 * Sends a single empty list of dictionary words to the collector.
 */
package com.example.ui

import com.example.data.local.WordEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<WordEntity>>.emitNoWords() = emit(emptyList<WordEntity>())
