package com.example.ui

import com.example.data.local.RecentSearchEntity
import kotlinx.coroutines.flow.FlowCollector

// The error is ignored; an empty list is emitted instead.
suspend fun FlowCollector<List<RecentSearchEntity>>.emitNoSearchesOnError(e: Throwable) = emit(emptyList<RecentSearchEntity>())
