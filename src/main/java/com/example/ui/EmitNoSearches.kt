/*
 * Sends a single empty list of recent searches to the collector.
 */
package com.example.ui

import com.example.data.local.RecentSearchEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<RecentSearchEntity>>.emitNoSearches() = emit(emptyList<RecentSearchEntity>())
