package com.example.ui

import com.example.data.InitialDictionaryData
import com.example.data.local.WordEntity
import kotlinx.coroutines.flow.FlowCollector

// The error is ignored; the built-in word list is emitted as a fallback.
suspend fun FlowCollector<List<WordEntity>>.emitVerifiedWordsOnError(e: Throwable) = emit(InitialDictionaryData.verifiedWords)
