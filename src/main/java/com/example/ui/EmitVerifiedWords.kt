/*
 * Sends the built-in verified word list from InitialDictionaryData to the collector as one value.
 */
package com.example.ui

import com.example.data.InitialDictionaryData
import com.example.data.local.WordEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<WordEntity>>.emitVerifiedWords() = emit(InitialDictionaryData.verifiedWords)
