package com.example

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import com.example.ads.AppOpenAdController
import com.example.ads.GlobalAdFrequencyTracker
import com.example.data.DictionaryRepository
import com.example.data.UserPreferencesRepository
import com.example.data.local.OromoLexDatabase
import org.junit.rules.ExternalResource

/**
 * Robolectric gives each test a new application, but the process-wide singletons (database,
 * repositories, the shared ad budget) outlive it: each test starts them afresh.
 */
object AppTestSupport {
    fun resetProcessState() {
        listOf(OromoLexDatabase::class.java, DictionaryRepository::class.java, UserPreferencesRepository::class.java).forEach { owner ->
            val field = owner.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (field.get(null) as? OromoLexDatabase)?.close()
            field.set(null, null)
        }
        GlobalAdFrequencyTracker.sharedInstance.resetForTesting()
        AppOpenAdController.sharedInstance.resetForTesting()
    }
}

/** Starts each test from fresh process state; ordered before the rule that launches the activity. */
class FreshAppState : ExternalResource() {
    override fun before() = AppTestSupport.resetProcessState()
}

/** Waits (up to 10 s) until a node with [tag] is shown, then returns it. */
fun AndroidComposeTestRule<*, *>.awaitTag(tag: String): SemanticsNodeInteraction {
    waitUntil(10_000) { onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    return onNodeWithTag(tag, useUnmergedTree = true)
}
