/*
 * Unit-tests GlobalAdFrequencyTracker's break rules with explicit timestamps, so no real clock is
 * read. JUnit creates a fresh tracker for each test method.
 */
package com.example.ads

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GlobalAdFrequencyTrackerTest {
    private val tracker = GlobalAdFrequencyTracker()

    @Test
    fun thirdDistinctArticleIsABreakAndRepeatsDoNotCount() {
        assertFalse(tracker.onArticleOpened("a", nowMs = 1_000))
        // A repeated id does not advance the count and is recorded as a duplicate opening.
        assertFalse(tracker.onArticleOpened("a", nowMs = 1_000))
        assertEquals(AdTriggerAction.ARTICLE_DUPLICATE_OPENING, tracker.lastTriggerAction)
        assertFalse(tracker.onArticleOpened("b", nowMs = 1_000))
        // The third distinct article opened while the user is reading is not a break.
        assertFalse(tracker.onArticleOpened("c", isUserActivelyReading = true, nowMs = 1_000))
        // The padded " c " still returns true, and the counter resets to 0.
        assertTrue(tracker.onArticleOpened(" c ", nowMs = 1_000))
        assertEquals(0, tracker.articlesOpenedSinceLastBreak)
        assertTrue(tracker.hasOpenedArticleInSession("c"))
    }

    @Test
    fun breaksRespectIntervalBackToBackAndSessionCap() {
        repeat(2) { assertFalse(tracker.onLearnQuestionCompleted(false, nowMs = 10_000)) }
        assertFalse(tracker.onLearnQuestionCompleted(isUserStillAnswering = true, nowMs = 10_000))
        assertTrue(tracker.onLearnQuestionCompleted(false, nowMs = 10_000))
        tracker.recordInterstitialDisplayed(nowMs = 10_000)
        // A break right after a shown ad, with no step between, is refused.
        assertFalse(tracker.canShowInterstitialAtNaturalBreak(nowMs = 10_000 + 3 * 60_000))

        val interval = GlobalAdFrequencyTracker.MIN_INTERSTITIAL_INTERVAL_MS
        repeat(2) { tracker.onLearnQuestionCompleted(false, nowMs = 20_000) }
        // 20,000 ms is only 10 s after the ad shown at 10,000, so the third question is refused.
        assertFalse("inside the minimum interval", tracker.onLearnQuestionCompleted(false, nowMs = 20_000))
        repeat(2) { tracker.onLearnQuestionCompleted(false, nowMs = 10_000 + interval) }
        // At exactly the minimum interval after the last ad, the third question is granted, so the
        // boundary counts as elapsed.
        assertTrue(tracker.onLearnQuestionCompleted(false, nowMs = 10_000 + interval))

        tracker.recordInterstitialDisplayed(nowMs = 10_000 + interval)
        tracker.onLearnQuestionCompleted(false, nowMs = 10_000 + 2 * interval)
        tracker.recordInterstitialDisplayed(nowMs = 10_000 + 2 * interval)
        tracker.onLearnQuestionCompleted(false, nowMs = 10_000 + 4 * interval)
        assertEquals(3, tracker.interstitialsShownCount)
        // After three shown ads, no later time allows another.
        assertFalse("session cap of three", tracker.canShowInterstitialAtNaturalBreak(nowMs = 10_000 + 10 * interval))
    }
}
