/*
 * Holds the dictionary app's screen state and turns user actions into state changes, repository
 * writes and ad-controller calls. Private MutableStateFlows for navigation, search input,
 * flashcards, quiz, AI translation and snackbar are grouped by three combine calls, together with
 * the repository and preference flows, and then merged into the single uiState StateFlow the UI
 * collects. Handlers change the private flows synchronously and launch repository writes in
 * viewModelScope. Many handlers read words and preferences from uiState.value, so they act on
 * whatever snapshot uiState last held; because it is shared WhileSubscribed(5000), that snapshot
 * stops updating about five seconds after the last collector leaves.
 */
package com.example.ui

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider

import com.example.ads.AppOpenAdController
import com.example.ads.InterstitialAdController
import com.example.ads.RewardedAdController
import com.example.ads.RewardedInterstitialAdController
import com.example.ai.AiCoreLanguage
import com.example.ai.AiTranslationEngine
import com.example.ai.AiTranslationUiState
import com.example.ai.FirebaseGeminiTranslationService
import com.example.ai.NetworkConnectivityChecker
import com.example.ai.OfflineCapabilityDetector
import com.example.data.DictionaryRepository
import com.example.data.InitialDictionaryData
import com.example.data.UserPreferencesRepository
import com.example.data.UserPreferencesState
import com.example.data.local.QuizAttemptEntity
import com.example.data.local.RecentSearchEntity
import com.example.data.local.WordEntity
import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.AppScreen
import com.example.model.LanguageDirection
import com.example.model.ThemeMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The companion factory passes only the two repositories and startWithSplash, so instances it
 * builds keep the default AI engine and a connectivity checker that reports the network as
 * available on every call; with that default, submitAiTranslation never takes its offline branch.
 */
class OromoLexViewModel(
    internal val repository: DictionaryRepository,
    internal val prefsRepository: UserPreferencesRepository,
    startWithSplash: Boolean = false,
    private val aiTranslationEngine: AiTranslationEngine = FirebaseGeminiTranslationService(),
    private val networkConnectivityChecker: NetworkConnectivityChecker = NetworkConnectivityChecker { true }
) : ViewModel() {

    // Each ViewModel creates its own interstitial, rewarded and rewarded-interstitial controllers,
    // while the app-open controller is taken from AppOpenAdController's companion rather than
    // constructed here.
    val interstitialAdController = InterstitialAdController()
    val rewardedController = RewardedAdController()
    val rewardedInterstitialController = RewardedInterstitialAdController()
    val appOpenController = AppOpenAdController.sharedInstance

    // This flow comes straight from the interstitial controller and is not part of uiState, so the
    // UI has to collect it separately.
    val showingTestInterstitial = interstitialAdController.showingTestInterstitialModal

    fun dismissTestInterstitial() {
        interstitialAdController.dismissTestInterstitialModal()
    }

    // Navigation & Screen State
    private val _currentScreen = MutableStateFlow(if (startWithSplash) AppScreen.SPLASH else AppScreen.HOME)
    // Screens to return to, with the most recent last; navigateTo pushes onto it and trims it, and
    // navigateBack pops from it.
    private val _backStack = MutableStateFlow<List<AppScreen>>(emptyList())

    // Filter & Selection States
    private val _searchQuery = MutableStateFlow("")
    // Starts at "all" and is passed unchanged to searchWords as the categoryFilter.
    private val _selectedCategoryId = MutableStateFlow("all")
    // Starts at the first seed word's id, or null when the seed list is empty;
    // openAdjacentWordArticle treats null as the first loaded word.
    private val _selectedWordId = MutableStateFlow<String?>(InitialDictionaryData.verifiedWords.firstOrNull()?.id)

    // Flashcard Study State
    private val _flashcardState = MutableStateFlow(FlashcardSessionState())

    // Quiz Practice State
    private val _quizState = MutableStateFlow(QuizSessionState())

    // AI Translation Screen State
    private val _aiState = MutableStateFlow(AiTranslationUiState())

    // One-time Snackbar messages
    private val _snackbarMessage = MutableStateFlow<String?>(null)

    // Runs once per ViewModel. runCatching swallows any exception from either call, and if seeding
    // throws, markStudyActivityToday is skipped.
    init {
        viewModelScope.launch {
            runCatching {
                repository.ensureSeedDataLoaded()
                prefsRepository.markStudyActivityToday()
            }
        }
    }

    // DAO States mapped safely
    private val coreDataFlow: Flow<CoreDataBundle> = combine(
        repository.allWords.onStart { emit(InitialDictionaryData.verifiedWords) }.catch { emit(InitialDictionaryData.verifiedWords) },
        repository.favoriteWords.onStart { emit(InitialDictionaryData.verifiedWords.filter { it.isFavorite }) }.catch { emit(InitialDictionaryData.verifiedWords.filter { it.isFavorite }) },
        repository.recentSearches.onStart { emit(emptyList()) }.catch { emit(emptyList()) },
        repository.quizAttempts.onStart { emit(emptyList()) }.catch { emit(emptyList()) },
        prefsRepository.state
    ) { words, favorites, recents, attempts, prefs ->
        CoreDataBundleBuilder()(words, favorites, recents, attempts, prefs)
    }

    // Navigation and Selections Flow
    private val navAndInputFlow: Flow<NavAndInputBundle> = combine(
        _currentScreen,
        _backStack,
        _searchQuery,
        _selectedCategoryId,
        _selectedWordId
    ) { screen, stack, query, categoryId, selectedWordId ->
        NavAndInputBundle(
            screen = screen,
            stack = stack,
            query = query,
            categoryId = categoryId,
            selectedWordId = selectedWordId
        )
    }

    // kotlinx.coroutines' typed combine overloads take at most five flows, so state is split into
    // three groups that uiState merges. Combine emits only after every source has a value.
    // coreDataFlow gets its first values from onStart (seed words, seed favorites, empty lists),
    // and its catch operators replace a failing repository flow with the same fallbacks, so
    // uiState can emit before the database answers.
    private val sessionFlow: Flow<SessionBundle> = combine(
        _flashcardState,
        _quizState,
        _aiState,
        _snackbarMessage
    ) { flashcard, quiz, ai, snackbar ->
        SessionBundle(
            flashcard = flashcard,
            quiz = quiz,
            ai = ai,
            snackbar = snackbar
        )
    }

    // Combined Main UI Flow
    val uiState: StateFlow<OromoLexUiState> = combine(
        coreDataFlow,
        navAndInputFlow,
        sessionFlow
    ) { core, nav, session ->
        OromoLexUiState(
            currentScreen = nav.screen,
            prefs = core.prefs,
            searchQuery = nav.query,
            selectedCategoryId = nav.categoryId,
            selectedWordId = nav.selectedWordId,
            backStack = nav.stack,
            allWords = core.words,
            favoriteWords = core.favorites,
            recentSearches = core.recents,
            quizAttempts = core.attempts,
            flashcardState = session.flashcard,
            quizState = session.quiz,
            aiState = session.ai,
            snackbarMessage = session.snackbar
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = OromoLexUiState(
            currentScreen = _currentScreen.value,
            prefs = prefsRepository.state.value
        )
    )

    // Navigation Handlers
    fun completeSplash() {
        // Acts only while on SPLASH, so a repeated or late call leaves the current screen alone.
        // The back stack is not touched.
        if (_currentScreen.value == AppScreen.SPLASH) {
            _currentScreen.value = AppScreen.HOME
        }
    }

    // Example: going from HOME to DICTIONARY switches between two primary tabs, so the stack
    // becomes [HOME]. Going on to WORD_DETAILS pushes DICTIONARY, giving [HOME, DICTIONARY], and
    // navigateBack then returns to DICTIONARY with [HOME] left.
    fun navigateTo(destination: AppScreen) {
        val current = _currentScreen.value
        // Navigating to the screen already shown changes nothing, including the back stack.
        if (current == destination) return

        // Keep back stack logical (10 items max)
        val primaryTabs = setOf(AppScreen.HOME, AppScreen.DICTIONARY, AppScreen.LEARN, AppScreen.FAVORITES, AppScreen.SETTINGS)
        // Reaching HOME by any route empties the history, so a back press on HOME then returns
        // false.
        if (destination == AppScreen.HOME) {
            _backStack.value = emptyList()
        } else if (primaryTabs.contains(destination) && primaryTabs.contains(current)) {
            // Direct tab switch clears history for simplicity
            _backStack.value = listOf(AppScreen.HOME)
        } else {
            // The splash screen is never pushed, so back can never return to it.
            if (current != AppScreen.SPLASH) {
                // takeLast(10) drops the oldest entries. For example, pushing an eleventh screen
                // removes the first one.
                _backStack.value = (_backStack.value + current).takeLast(10)
            }
        }
        _currentScreen.value = destination
    }

    // Returns whether anything changed. With an empty stack, any screen other than HOME goes to
    // HOME, and false comes back only when HOME is already showing with no history.
    fun navigateBack(): Boolean {
        val stack = _backStack.value
        return if (stack.isNotEmpty()) {
            val previous = stack.last()
            _backStack.value = stack.dropLast(1)
            _currentScreen.value = previous
            true
        } else {
            if (_currentScreen.value != AppScreen.HOME) {
                _currentScreen.value = AppScreen.HOME
                true
            } else {
                false
            }
        }
    }

    // Interactions
    fun updateSearchQuery(query: String) {
        // Only stores the live text. Trimming, recording a recent search and navigating happen in
        // submitSearchQuery.
        _searchQuery.value = query
    }

    // Even an empty or blank query is stored trimmed and still leads to DICTIONARY. Only a
    // non-empty one is recorded, in a coroutine that uses the uiState snapshot of words and search
    // direction.
    fun submitSearchQuery(query: String) {
        val trimmed = query.trim()
        _searchQuery.value = trimmed
        if (trimmed.isNotEmpty()) {
            viewModelScope.launch {
                val direction = uiState.value.prefs.searchDirection
                // Find matching word to store with query
                val topMatch = repository.searchWords(uiState.value.allWords, trimmed, direction).firstOrNull()
                // Lowercasing makes differently cased queries share a key: "Water" and "water"
                // both give "q_water". The "q_" prefix is what separates query entries from
                // "word_" entries in openRecentSearchItem.
                val queryKey = "q_${trimmed.lowercase()}"
                // Shows the top match's Oromo and English pair, or the direction's short label
                // when nothing matched.
                val subtitle = if (topMatch != null) "${topMatch.oromoWord} — ${topMatch.englishWord}" else direction.shortLabel()
                repository.recordRecentSearch(
                    queryOrWordId = queryKey,
                    title = trimmed,
                    subtitle = subtitle,
                    wordId = topMatch?.id,
                    direction = direction
                )
            }
        }
        if (_currentScreen.value != AppScreen.DICTIONARY) {
            navigateTo(AppScreen.DICTIONARY)
        }
    }

    fun selectCategory(categoryId: String) {
        _selectedCategoryId.value = categoryId
        // Only a pick made on HOME jumps to the dictionary; on any other screen just the filter
        // changes.
        if (_currentScreen.value == AppScreen.HOME) {
            navigateTo(AppScreen.DICTIONARY)
        }
    }

    // Sets the selection, records a "word_<id>" recent entry asynchronously, navigates, and then
    // hands the opening to the interstitial controller with the ad preferences from the current
    // uiState snapshot. Whether an ad shows is decided inside the controller.
    fun openWordDetails(word: WordEntity, activity: Activity? = null) {
        _selectedWordId.value = word.id
        viewModelScope.launch {
            val queryKey = "word_${word.id}"
            val direction = uiState.value.prefs.searchDirection
            repository.recordRecentSearch(
                queryOrWordId = queryKey,
                title = word.oromoWord,
                subtitle = word.englishWord,
                wordId = word.id,
                direction = direction
            )
        }
        navigateTo(AppScreen.WORD_DETAILS)
        // Safe Admob Interstitial control triggered on article opening (natural transition)
        val prefs = uiState.value.prefs
        interstitialAdController.onArticleOpenedNaturalTransition(
            articleId = word.id,
            activity = activity,
            adsEnabled = prefs.adsEnabledInDev,
            consentMode = prefs.adConsentMode
        )
    }

    // Steps through the loaded word list with wraparound. Kotlin's % keeps the sign of the
    // dividend, so the size is added before the second %. For example, size 5, index 0 and delta
    // -1 give ((-1 % 5) + 5) % 5 = 4, the last word.
    fun openAdjacentWordArticle(delta: Int, activity: Activity? = null) {
        val words = uiState.value.allWords
        if (words.isEmpty()) return

        val currentlySelectedId = _selectedWordId.value ?: words.first().id
        var currentIndex = words.indexOfFirst { it.id == currentlySelectedId }
        // A selected id that is no longer in the list counts as index 0.
        if (currentIndex < 0) currentIndex = 0

        val newIndex = ((currentIndex + delta) % words.size + words.size) % words.size
        val targetWord = words[newIndex]
        openWordDetails(targetWord, activity)
    }

    // Opens details only for "word_" entries whose word is still loaded. Query entries, and word
    // entries whose word has gone, put displayTitle back into the search box and show the
    // dictionary instead.
    fun openRecentSearchItem(item: RecentSearchEntity, activity: Activity? = null) {
        val wordId = item.wordId
        val target = uiState.value.allWords.find { it.id == wordId }
        if (target != null && item.queryOrWordId.startsWith("word_")) {
            openWordDetails(target, activity)
        } else {
            _searchQuery.value = item.displayTitle
            navigateTo(AppScreen.DICTIONARY)
        }
    }

    // No local state changes here; the new favorite flag reaches uiState only through the
    // repository's flows.
    fun toggleFavorite(word: WordEntity) {
        viewModelScope.launch {
            repository.toggleFavorite(word)
        }
    }

    // Both calls run in order in one coroutine, so the study day is marked only after the mastery
    // write returns without throwing.
    fun updateWordMastery(wordId: String, level: Int) {
        viewModelScope.launch {
            repository.recordWordMastery(wordId, level)
            prefsRepository.markStudyActivityToday()
        }
    }

    // Flashcard Flow Interactions
    fun setFlashcardCategory(categoryId: String) {
        // Replaces the whole session, so changing category always restarts the deck at card 0,
        // face down.
        _flashcardState.value = FlashcardSessionState(categoryId = categoryId, currentIndex = 0, isFlipped = false)
    }

    fun flipFlashcard() {
        _flashcardState.value = _flashcardState.value.copy(isFlipped = !_flashcardState.value.isFlipped)
    }

    // The deck size comes from the caller because the session does not store the deck. A size of
    // zero or less is ignored. Example: index 4, delta 1 and size 5 wrap to 0, and the new card is
    // always shown unflipped.
    fun moveFlashcard(delta: Int, deckSize: Int) {
        if (deckSize <= 0) return
        val old = _flashcardState.value
        val newIndex = ((old.currentIndex + delta) % deckSize + deckSize) % deckSize
        _flashcardState.value = old.copy(currentIndex = newIndex, isFlipped = false)
    }

    // The mastery write is launched, not awaited, so the card advances before the write finishes.
    fun markFlashcardMasteryAndAdvance(wordId: String, masteryLevel: Int, deckSize: Int) {
        updateWordMastery(wordId, masteryLevel)
        moveFlashcard(1, deckSize)
    }

    // Safe preload triggered from Study/Learning entry points
    fun preloadLearnAdsIfNeeded(context: Context?) {
        // All three preloads use the same preference snapshot, and each controller applies its own
        // eligibility rules.
        val prefs = uiState.value.prefs
        interstitialAdController.preloadIfEligible(context, prefs.adsEnabledInDev, prefs.adConsentMode)
        rewardedController.preloadIfEligible(context, prefs.adsEnabledInDev, prefs.adConsentMode)
        appOpenController.preloadIfEligible(context, prefs.adsEnabledInDev, prefs.adConsentMode)
    }

    // Quiz Flow Interactions
    fun startQuiz(categoryId: String = _flashcardState.value.categoryId, direction: LanguageDirection = uiState.value.prefs.searchDirection, context: Context? = null) {
        // Default arguments are evaluated at call time: the category comes from the flashcard
        // session and the direction from preferences. Questions are drawn from the uiState word
        // snapshot, five at a time.
        val questions = repository.generateQuizQuestions(
            words = uiState.value.allWords,
            categoryId = categoryId,
            direction = direction,
            questionCount = 5
        )
        // The id comes from the current millisecond clock. It keys both reward grants, and the
        // reward callbacks compare it to tell whether the same session is still running.
        _quizState.value = QuizSessionState(
            sessionId = "quiz_${System.currentTimeMillis()}",
            categoryId = categoryId,
            direction = direction,
            questions = questions,
            currentIndex = 0,
            selectedOptionIndex = null,
            eliminatedOptionIndices = emptySet(),
            correctCount = 0,
            isCompleted = false,
            bonusMasteryClaimed = false
        )
        // Navigates before preloading, and preloading is skipped by the controllers when the
        // context is null or ads are not eligible.
        navigateTo(AppScreen.QUIZ)
        // Trigger safe preloading on Learn screen entry
        preloadLearnAdsIfNeeded(context)
    }

    // Accepts one answer per question, ignores options removed by the hint, and does nothing after
    // completion or when the index has no question. Mastery moves one step within 0..5: a correct
    // answer at 5 stays 5, and a wrong answer at 0 stays 0.
    fun answerQuizQuestion(optionIndex: Int) {
        val state = _quizState.value
        if (state.selectedOptionIndex != null || state.isCompleted) return
        if (state.eliminatedOptionIndices.contains(optionIndex)) return

        val currentQuestion = state.questions.getOrNull(state.currentIndex) ?: return
        val isCorrect = optionIndex == currentQuestion.correctOptionIndex
        val updatedCorrect = if (isCorrect) state.correctCount + 1 else state.correctCount

        // Update mastery level
        viewModelScope.launch {
            // Mastery is read from the uiState snapshot when the coroutine runs, and an unknown
            // word counts as 0.
            val currentMastery = uiState.value.allWords.find { it.id == currentQuestion.wordId }?.masteryLevel ?: 0
            val newLevel = if (isCorrect) {
                (currentMastery + 1).coerceAtMost(5)
            } else {
                (currentMastery - 1).coerceAtLeast(0)
            }
            repository.recordWordMastery(currentQuestion.wordId, newLevel)
        }

        // Set synchronously, before the launched write runs, so a second tap is rejected at once
        // by the selectedOptionIndex check.
        _quizState.value = state.copy(
            selectedOptionIndex = optionIndex,
            correctCount = updatedCorrect
        )
    }

    // Rewarded 50/50 hint, applied from the verified reward callback
    fun grantVerifiedQuizFiftyFiftyHint(): Boolean {
        // Available at most once per question, and only before it is answered, because any
        // eliminated options block another grant.
        val state = _quizState.value
        if (state.isCompleted || state.selectedOptionIndex != null || state.eliminatedOptionIndices.isNotEmpty()) return false
        val currentQuestion = state.questions.getOrNull(state.currentIndex) ?: return false
        // Example: session "quiz_123", question index 2 and word "abc" give the key
        // "quiz_123_q_2_abc", so each question of each session has its own key.
        val rewardKey = "${state.sessionId}_q_${state.currentIndex}_${currentQuestion.wordId}"
        var granted = false
        // The hint removes the first two wrong options by index. With four options and correct
        // index 1, the wrong ones are [0, 2, 3], so {0, 2} are removed; with only two options,
        // just one is removed.
        rewardedController.verifyAndGrantReward(
            itemKey = rewardKey,
            onRewardGranted = {
                // Grant one 50/50 hint: remove up to 2 incorrect options
                val wrongOptions = currentQuestion.options.indices.filter { it != currentQuestion.correctOptionIndex }
                val eliminated = wrongOptions.take(2).toSet()
                // Applied to the current state, and only while the same question is still
                // unanswered, so a late callback cannot bring back an earlier state.
                val current = _quizState.value
                if (current.sessionId == state.sessionId && current.currentIndex == state.currentIndex && current.selectedOptionIndex == null) {
                    _quizState.value = current.copy(eliminatedOptionIndices = eliminated)
                }
                granted = true
            }
        )
        // This is true only if onRewardGranted ran before verifyAndGrantReward returned. A callback
        // invoked later still updates an unanswered question, but this call has already reported false.
        return granted
    }

    // Rewarded interstitial bonus mastery, applied from the verified session reward callback
    fun grantVerifiedQuizBonusMastery(): Boolean {
        // Only for a completed quiz, and at most once per session through bonusMasteryClaimed.
        val state = _quizState.value
        if (!state.isCompleted || state.bonusMasteryClaimed) return false
        var granted = false
        rewardedInterstitialController.verifyAndGrantSessionReward(
            sessionKey = state.sessionId,
            onRewardGranted = {
                // Bonus mastery to first word study set
                val targetWordId = state.questions.firstOrNull()?.wordId
                if (targetWordId != null) {
                    // Only the first question's word gets the bonus. The captured state is used,
                    // so a session replaced before the callback still boosts the old session's
                    // first word.
                    viewModelScope.launch {
                        val currentMastery = uiState.value.allWords.find { it.id == targetWordId }?.masteryLevel ?: 0
                        // +2 capped at 5: mastery 4 becomes 5 and 1 becomes 3.
                        val boosted = (currentMastery + 2).coerceAtMost(5)
                        repository.recordWordMastery(targetWordId, boosted)
                    }
                }
                val current = _quizState.value
                if (current.sessionId == state.sessionId) _quizState.value = current.copy(bonusMasteryClaimed = true)
                granted = true
            }
        )
        return granted
    }

    // Each call moves to the next question or, on the last one, completes the session. The
    // interstitial controller is then told about a natural break in both cases.
    fun advanceQuizOrFinish(activity: Activity? = null) {
        val state = _quizState.value
        // Without an answer nothing advances. An empty question list can never get an answer, so
        // that session cannot complete here.
        if (state.selectedOptionIndex == null || state.isCompleted) return

        // Example: with 5 questions, index 3 moves to 4, and index 4 fails 4 + 1 < 5 and completes
        // the session.
        if (state.currentIndex + 1 < state.questions.size) {
            _quizState.value = state.copy(
                currentIndex = state.currentIndex + 1,
                selectedOptionIndex = null,
                eliminatedOptionIndices = emptySet()
            )
        } else {
            // The attempt uses the state captured before completion, so its correctCount already
            // includes the final answer.
            _quizState.value = state.copy(isCompleted = true, eliminatedOptionIndices = emptySet())
            viewModelScope.launch {
                repository.recordQuizAttempt(
                    categoryId = state.categoryId,
                    direction = state.direction,
                    correctCount = state.correctCount,
                    totalQuestions = state.questions.size
                )
            }
        }

        // Safe interstitial attempt on Learn quiz question completion natural transition
        val prefs = uiState.value.prefs
        interstitialAdController.onLearnQuestionCompletedNaturalBreak(
            activity = activity,
            adsEnabled = prefs.adsEnabledInDev,
            consentMode = prefs.adConsentMode
        )
    }

    // AI Dictionary Fallback direct-jump helper
    private fun computeOfflineDictionaryHint(inputText: String): String? {
        // Needs a case-insensitive match of the whole trimmed text with either the Oromo or the
        // English word. The first match in list order wins, and blank or unmatched text gives
        // null.
        val clean = inputText.trim()
        if (clean.isEmpty()) return null
        return uiState.value.allWords.find { word ->
            word.oromoWord.equals(clean, ignoreCase = true) || word.englishWord.equals(clean, ignoreCase = true)
        }?.let { match ->
            ("Verified Offline Dictionary Match: " + match.oromoWord + " — " + match.englishWord) + " (" + match.definitionEn + ")"
        }
    }

    // AI Translation Screen Interactions
    fun redirectToAiTranslator(
        rawQuery: String = _searchQuery.value,
        direction: LanguageDirection = uiState.value.prefs.searchDirection,
        sourceLanguageOverride: AiCoreLanguage? = null,
        targetLanguageOverride: AiCoreLanguage? = null
    ) {
        // Only an empty string falls back to the current search query. Whitespace-only text is
        // kept and then treated as having no input.
        val query = rawQuery.takeIf { it.isNotEmpty() } ?: _searchQuery.value
        // Overrides replace each side separately, so one can be forced while the other keeps the
        // detected value.
        val pair = OfflineCapabilityDetector.resolveLanguagePair(query, direction)
        var src = pair.first
        var tgt = pair.second

        if (sourceLanguageOverride != null) src = sourceLanguageOverride
        if (targetLanguageOverride != null) tgt = targetLanguageOverride

        // Uses isNotBlank, so whitespace-only input gets no direction label. Fields not listed in
        // the copy, such as a previous result, carry over.
        val hasInput = query.isNotBlank()
        _aiState.value = _aiState.value.copy(
            sourceLanguage = src,
            targetLanguage = tgt,
            inputText = query,
            isLoading = false,
            error = null,
            isNetworkError = false,
            hasInput = hasInput,
            directionLabel = if (hasInput) "${src.shortChipLabel(uiState.value.prefs.uiLanguage)} → ${tgt.shortChipLabel(uiState.value.prefs.uiLanguage)}" else null,
            offlineHint = computeOfflineDictionaryHint(query)
        )
        navigateTo(AppScreen.AI_TRANSLATE)
    }

    // Each edit clears any error and recomputes the offline hint by scanning every loaded word.
    fun updateAiInputText(text: String) {
        _aiState.value = _aiState.value.copy(
            inputText = text,
            error = null,
            isNetworkError = false,
            offlineHint = computeOfflineDictionaryHint(text)
        )
    }

    // Any language can be the source; setAiTargetLanguage silently ignores source-only languages.
    fun setAiSourceLanguage(language: AiCoreLanguage) {
        _aiState.value = _aiState.value.copy(sourceLanguage = language, error = null, isNetworkError = false)
    }

    fun setAiTargetLanguage(language: AiCoreLanguage) {
        if (language.isSourceOnly) return
        _aiState.value = _aiState.value.copy(targetLanguage = language, error = null, isNetworkError = false)
    }

    // Swapping cannot move a source-only language into the target. In that case the target becomes
    // OROMO, or ENGLISH when the old target was already OROMO; for example, a source-only source
    // with target ENGLISH gives source ENGLISH and target OROMO.
    fun swapAiLanguages() {
        val current = _aiState.value
        val oldSource = current.sourceLanguage
        val oldTarget = current.targetLanguage

        val newSource = oldTarget
        val newTarget = if (oldSource.isSourceOnly) {
            if (oldTarget == AiCoreLanguage.OROMO) AiCoreLanguage.ENGLISH else AiCoreLanguage.OROMO
        } else {
            oldSource
        }

        _aiState.value = current.copy(
            sourceLanguage = newSource,
            targetLanguage = newTarget,
            error = null,
            isNetworkError = false
        )
    }

    // Returns at once while a request is running, so repeated taps start only one translation.
    // Empty input and no connectivity each set a localized error and keep the text. Otherwise the
    // state enters loading and the translation is launched with the languages captured before
    // loading began.
    fun submitAiTranslation() {
        val state = _aiState.value
        if (state.isLoading) return
        val cleanText = state.inputText.trim()
        // This flag picks between the Afaan Oromoo and English error texts below.
        val isOromoUiUser = uiState.value.prefs.uiLanguage == AppLanguage.AFAN_OROMOO

        if (cleanText.isEmpty()) {
            _aiState.value = state.copy(
                isLoading = false,
                error = if (isOromoUiUser) "Maaloo jecha, gaaffii ykn hima hiikamuu qabu galchaa." else "Please enter a word, phrase, or question to translate.",
                isNetworkError = false
            )
            return
        }

        // The checker is called synchronously on the caller's thread before anything is launched.
        val isOnline = networkConnectivityChecker.isInternetAvailable()
        if (!isOnline) {
            val errorMsg = if (isOromoUiUser) {
                "Hiikaa AI toora internetaatiif qunnamtiin intarneetii barbaachisa. Barreeffamni keessan hin haqamne — intarneetii banuun 'Irra Deebi'ii Yaali' tuqaa."
            } else {
                "An internet connection is required for online AI translation. Your text has been preserved — please connect to the internet and tap Retry."
            }
            _aiState.value = state.copy(
                isLoading = false,
                error = errorMsg,
                isNetworkError = true
            )
            return
        }

        // Enter loading state
        _aiState.value = state.copy(isLoading = true, error = null, isNetworkError = false)

        // Results are applied to the current _aiState value rather than the captured one, so input
        // edits made during loading are kept.
        viewModelScope.launch {
            val result = aiTranslationEngine.translate(
                text = cleanText,
                sourceLanguage = state.sourceLanguage,
                targetLanguage = state.targetLanguage
            )
            // Network errors are detected only by words in the exception message. "Unable to
            // resolve host x" counts as a network error, while a null message uses the fallback
            // text, which contains none of the words and so gives isNetworkError false.
            result.fold(
                onSuccess = { translationResult ->
                    _aiState.value = _aiState.value.copy(
                        isLoading = false,
                        result = translationResult,
                        error = null,
                        isNetworkError = false
                    )
                },
                onFailure = { throwable ->
                    val msg = throwable.message ?: "Translation failed. Please tap Retry."
                    val isNetError = msg.contains("network", ignoreCase = true) ||
                                     msg.contains("internet", ignoreCase = true) ||
                                     msg.contains("offline", ignoreCase = true) ||
                                     msg.contains("timeout", ignoreCase = true) ||
                                     msg.contains("unable to resolve host", ignoreCase = true)
                    _aiState.value = _aiState.value.copy(
                        isLoading = false,
                        error = msg,
                        isNetworkError = isNetError
                    )
                }
            )
        }
    }

    // Resubmits the current input, so edits made after the failure are what gets translated.
    fun retryAiTranslation() {
        submitAiTranslation()
    }

    // UI / App Preferences
    fun toggleUiLanguage() {
        // Preference setters call the repository directly, with no coroutine, and the change
        // reaches uiState through prefsRepository.state.
        prefsRepository.toggleUiLanguage()
    }

    fun setUiLanguage(language: AppLanguage) {
        prefsRepository.setUiLanguage(language)
    }

    fun setSearchDirection(direction: LanguageDirection) {
        prefsRepository.setSearchDirection(direction)
    }

    fun setThemeMode(mode: ThemeMode) {
        prefsRepository.setThemeMode(mode)
    }

    fun setAdsEnabledInDev(enabled: Boolean) {
        prefsRepository.setAdsEnabledInDev(enabled)
    }

    fun setAdConsentMode(mode: AdConsentMode) {
        prefsRepository.setAdConsentMode(mode)
    }

    fun deleteRecentSearch(key: String) {
        // Deletion, clearing and reset are launched and not awaited; the UI sees the effect only
        // through the repository flows.
        viewModelScope.launch {
            repository.deleteRecentSearch(key)
        }
    }

    fun clearAllRecentSearches() {
        viewModelScope.launch {
            repository.clearAllRecentSearches()
        }
    }

    fun resetLearningProgress() {
        viewModelScope.launch {
            repository.resetLearningProgress()
        }
    }

    // Clearing is the only write to the snackbar flow in this class.
    fun clearSnackbar() {
        _snackbarMessage.value = null
    }

    // Direct dictionary searchers (to use over state easily)
    fun getFilteredWords(state: OromoLexUiState): List<WordEntity> {
        // Works on the state passed in rather than the internal flows, so the UI can filter the
        // exact snapshot it is drawing. The search runs again on every call.
        return repository.searchWords(
            words = state.allWords,
            rawQuery = state.searchQuery,
            direction = state.prefs.searchDirection,
            categoryFilter = state.selectedCategoryId
        )
    }

    // When no filtered list is passed, it computes one, running the search a second time; passing
    // the list the UI already has avoids that.
    fun getOfflineCapabilityAssessment(
        state: OromoLexUiState,
        filteredWords: List<WordEntity> = getFilteredWords(state)
    ): com.example.ai.OfflineCapabilityAssessment {
        return com.example.ai.OfflineCapabilityDetector.assessQuery(
            rawQuery = state.searchQuery,
            direction = state.prefs.searchDirection,
            allWords = state.allWords,
            filteredMatches = filteredWords
        )
    }

    // Gives at most four suggestions for the current query and direction.
    fun getAutocompleteSuggestions(state: OromoLexUiState): List<WordEntity> {
        return repository.getSuggestions(
            words = state.allWords,
            rawQuery = state.searchQuery,
            direction = state.prefs.searchDirection,
            limit = 4
        )
    }

    // The pick is made by the repository from the given word list, and the result can be null.
    fun getDailyWord(state: OromoLexUiState): WordEntity? {
        return repository.getDailyFeaturedWord(state.allWords)
    }

    companion object {
        fun provideFactory(
            context: Context,
            startWithSplash: Boolean = false
        ): ViewModelProvider.Factory {
            // Each create call builds a new OromoLexViewModel with repositories from
            // getInstance(context) and the default AI engine and connectivity checker.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return OromoLexViewModel(
                        repository = DictionaryRepository.getInstance(context),
                        prefsRepository = UserPreferencesRepository.getInstance(context),
                        startWithSplash = startWithSplash
                    ) as T
                }
            }
        }
    }

    // An intermediate carrier for coreDataFlow; each field is copied one-to-one into
    // OromoLexUiState.
    internal data class CoreDataBundle(
        val words: List<WordEntity>,
        val favorites: List<WordEntity>,
        val recents: List<RecentSearchEntity>,
        val attempts: List<QuizAttemptEntity>,
        val prefs: UserPreferencesState
    )

    // Carries navigation and input values from their five flows into uiState without any
    // transformation.
    internal data class NavAndInputBundle(
        val screen: AppScreen,
        val stack: List<AppScreen>,
        val query: String,
        val categoryId: String,
        val selectedWordId: String?
    )

    // Carries the session states and the snackbar text; the snackbar stays null until something
    // assigns it.
    internal data class SessionBundle(
        val flashcard: FlashcardSessionState,
        val quiz: QuizSessionState,
        val ai: AiTranslationUiState,
        val snackbar: String?
    )
}
