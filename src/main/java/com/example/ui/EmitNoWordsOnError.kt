package com.example.ui

import com.example.data.local.WordEntity
import kotlinx.coroutines.flow.FlowCollector

// The error is ignored; an empty list is emitted instead.
suspend fun FlowCollector<List<WordEntity>>.emitNoWordsOnError(e: Throwable) = emit(emptyList<WordEntity>())
