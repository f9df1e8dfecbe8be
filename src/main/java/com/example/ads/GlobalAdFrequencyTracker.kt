/*
 * Decides when an interstitial may appear by grouping completed learn questions and distinct
 * article openings into sets. It checks eligibility only when a set is finished. That check
 * refuses an ad right after an interstitial, once the session cap is reached, or before the
 * minimum interval has passed. Callers report activity through the on-methods and must call
 * recordInterstitialDisplayed after an ad is actually shown, because the cap, the interval and the
 * back-to-back rule all read state set there.
 */
package com.example.ads

class GlobalAdFrequencyTracker(
    val questionsPerSet: Int = QUESTIONS_PER_INTERSTITIAL_SET,
    val minInterstitialIntervalMs: Long = MIN_INTERSTITIAL_INTERVAL_MS,
    val maxInterstitialsPerSession: Int = MAX_INTERSTITIALS_PER_SESSION,
    val articlesPerSet: Int = ARTICLES_PER_INTERSTITIAL_SET
) {
    var totalCompletedQuestions = 0
        private set
    var questionsCompletedSinceLastBreak = 0
        private set
    var totalOpenedArticles = 0
        private set
    var articlesOpenedSinceLastBreak = 0
        private set

    var lastOpenedArticleId: String? = null
        private set

    var lastTriggerAction: AdTriggerAction? = null
        private set

    /**
     * The session set is cleared only by resetForTesting, so an article counts toward a set at
     * most once per tracker; the current-set copy is emptied at each article set break.
     */
    private val openedArticleIdsInSession = mutableSetOf<String>()
    private val openedArticleIdsInCurrentSet = mutableSetOf<String>()

    var interstitialsShownCount = 0
        private set

    var lastInterstitialShownTimestampMs: Long = 0L
        private set

    /**
     * Set by recordInterstitialDisplayed and cleared only by a question or article step that does
     * not finish a set.
     */
    private var lastActionWasInterstitial = false

    fun resetForTesting() {
        totalCompletedQuestions = 0
        questionsCompletedSinceLastBreak = 0
        totalOpenedArticles = 0
        articlesOpenedSinceLastBreak = 0
        lastOpenedArticleId = null
        lastTriggerAction = null
        openedArticleIdsInSession.clear()
        openedArticleIdsInCurrentSet.clear()
        interstitialsShownCount = 0
        lastInterstitialShownTimestampMs = 0L
        lastActionWasInterstitial = false
    }

    fun hasOpenedArticleInSession(articleId: String): Boolean {
        return articleId.trim() in openedArticleIdsInSession
    }

    /**
     * Stores the action as the latest trigger; every listed action maps to false, so none of these
     * actions ever makes an interstitial eligible.
     */
    fun recordNonAdUserAction(action: AdTriggerAction): Boolean {
        lastTriggerAction = action
        return when (action) {
            AdTriggerAction.DICTIONARY_SEARCH_OR_SCROLL,
            AdTriggerAction.FAVORITE_SAVE,
            AdTriggerAction.FAVORITE_OPEN,
            AdTriggerAction.FAVORITE_REMOVE,
            AdTriggerAction.LEARN_ACTIVE_ANSWERING,
            AdTriggerAction.LEARN_SINGLE_QUESTION_STEP,
            AdTriggerAction.LEARN_THREE_QUESTION_SET_BREAK,
            AdTriggerAction.ARTICLE_SINGLE_OPENING_STEP,
            AdTriggerAction.ARTICLE_THREE_OPENINGS_SET_BREAK,
            AdTriggerAction.ARTICLE_ACTIVE_READING,
            AdTriggerAction.ARTICLE_DUPLICATE_OPENING -> false
        }
    }

    fun onArticleOpened(
        articleId: String,
        isUserActivelyReading: Boolean = false,
        nowMs: Long = System.currentTimeMillis()
    ): Boolean {
        // Active reading returns before any counter moves, so it neither counts toward a set nor
        // marks the article as seen.
        if (isUserActivelyReading) {
            lastTriggerAction = AdTriggerAction.ARTICLE_ACTIVE_READING
            return false
        }

        val normalizedId = articleId.trim()
        if (normalizedId.isEmpty()) return false

        // Reopening an article already seen this session adds nothing to any count.
        if (normalizedId == lastOpenedArticleId || normalizedId in openedArticleIdsInSession) {
            lastTriggerAction = AdTriggerAction.ARTICLE_DUPLICATE_OPENING
            return false
        }

        lastOpenedArticleId = normalizedId
        openedArticleIdsInSession.add(normalizedId)
        openedArticleIdsInCurrentSet.add(normalizedId)
        totalOpenedArticles += 1
        // Taken from the set size rather than incremented, so it always equals the distinct ids in
        // the current set.
        articlesOpenedSinceLastBreak = openedArticleIdsInCurrentSet.size

        if (articlesOpenedSinceLastBreak < articlesPerSet) {
            lastTriggerAction = AdTriggerAction.ARTICLE_SINGLE_OPENING_STEP
            lastActionWasInterstitial = false
            return false
        }

        // With articlesPerSet 3, the third distinct article lands here; the set is emptied before
        // the eligibility check, so a refused break still starts a fresh set.
        lastTriggerAction = AdTriggerAction.ARTICLE_THREE_OPENINGS_SET_BREAK
        openedArticleIdsInCurrentSet.clear()
        articlesOpenedSinceLastBreak = 0
        return canShowInterstitialAtNaturalBreak(nowMs)
    }

    fun onLearnQuestionCompleted(
        isUserStillAnswering: Boolean,
        nowMs: Long = System.currentTimeMillis()
    ): Boolean {
        if (isUserStillAnswering) return false

        totalCompletedQuestions += 1
        questionsCompletedSinceLastBreak += 1
        // With questionsPerSet 3, the first two completions return false here; the third resets
        // the counter to 0 and asks for eligibility.
        if (questionsCompletedSinceLastBreak < questionsPerSet) {
            lastActionWasInterstitial = false
            return false
        }

        questionsCompletedSinceLastBreak = 0
        return canShowInterstitialAtNaturalBreak(nowMs)
    }

    fun canShowInterstitialAtNaturalBreak(nowMs: Long = System.currentTimeMillis()): Boolean {
        if (lastActionWasInterstitial) return false
        if (interstitialsShownCount >= maxInterstitialsPerSession) return false
        // A timestamp of 0 means nothing has been shown yet. With the 180000 ms default, after a
        // display at 1000000 a break at 1150000 is refused and one at 1180000 is allowed.
        return lastInterstitialShownTimestampMs <= 0L ||
            nowMs - lastInterstitialShownTimestampMs >= minInterstitialIntervalMs
    }

    fun recordInterstitialDisplayed(nowMs: Long = System.currentTimeMillis()) {
        interstitialsShownCount += 1
        lastInterstitialShownTimestampMs = nowMs
        lastActionWasInterstitial = true
    }

    companion object {
        const val QUESTIONS_PER_INTERSTITIAL_SET = 3
        const val ARTICLES_PER_INTERSTITIAL_SET = 3
        const val MIN_INTERSTITIAL_INTERVAL_MS = 3 * 60 * 1000L
        const val MAX_INTERSTITIALS_PER_SESSION = 3

        /**
         * Process-wide default instance, which InterstitialAdController uses unless another
         * tracker is passed in.
         */
        val sharedInstance = GlobalAdFrequencyTracker()
    }
}
