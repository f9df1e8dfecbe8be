/*
 * Drives OromoLexViewModel over an in-memory database and real preferences on Robolectric's main
 * looper, reading every result from uiState. Each test fires actions at the view model and then
 * calls settle, which idles the looper and polls until the expected state appears, because writes
 * travel through the database and come back through flows. The tests cover the back stack and
 * splash screen, recorded searches, answering a quiz with its hint and bonus grants, flashcard
 * wrapping and the AI translator's language pair.
 */
package com.example.ui

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.AppTestSupport
import com.example.ai.AiCoreLanguage
import com.example.data.DictionaryRepository
import com.example.data.UserPreferencesRepository
import com.example.data.local.OromoLexDatabase
import com.example.data.local.RecentSearchEntity
import com.example.model.AppScreen
import com.example.model.LanguageDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OromoLexViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = OromoLexDatabase.createInMemory(context)
    /**
     * Rebuilt in start before each test, so every test begins from a new view model on the shared
     * database.
     */
    private lateinit var vm: OromoLexViewModel

    @Before
    fun start() {
        AppTestSupport.resetProcessState()
        vm = OromoLexViewModel(DictionaryRepository(db.dictionaryDao()), UserPreferencesRepository(context))
        // The screen's collector: uiState is shared only while someone listens.
        CoroutineScope(Dispatchers.Main).launch { vm.uiState.collect {} }
    }

    @After
    fun close() = db.close()

    /** Runs the main looper until [until] holds for the view model's state (10 s at most). */
    private fun settle(until: (OromoLexUiState) -> Boolean = { true }): OromoLexUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling runs every task queued on the main looper, collectors and posted callbacks
            // alike; the sleep below gives any work off the main looper time to finish before the
            // next poll.
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.uiState.value
            if (until(state)) return state
            // Once 10 s have passed, check throws IllegalStateException with the last state in its
            // message, so a state that is never reached fails the test instead of hanging it.
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            Thread.sleep(10)
        }
    }

    /**
     * first throws when the id is absent, so callers must wait until the words have loaded before
     * reading mastery.
     */
    private fun masteryOf(state: OromoLexUiState, id: String) = state.allWords.first { it.id == id }.masteryLevel

    @Test
    fun backStackPopsInOrderAndKeepsTheLastTenScreens() {
        vm.navigateTo(AppScreen.DICTIONARY)
        vm.navigateTo(AppScreen.WORD_DETAILS)
        // The back stack lists the screens below the current one, oldest first: after HOME,
        // DICTIONARY and WORD_DETAILS it holds HOME and DICTIONARY.
        assertEquals(listOf(AppScreen.HOME, AppScreen.DICTIONARY), settle().backStack)
        assertTrue(vm.navigateBack())
        assertEquals(AppScreen.DICTIONARY, settle().currentScreen)
        assertTrue(vm.navigateBack())
        // With the stack empty, navigateBack returns false and the screen stays HOME.
        assertFalse(vm.navigateBack())
        assertEquals(AppScreen.HOME, settle().currentScreen)

        repeat(6) {
            vm.navigateTo(AppScreen.RECENT_SEARCHES)
            vm.navigateTo(AppScreen.AI_TRANSLATE)
        }
        // Twelve moves push HOME and then alternating screens, and keeping the newest ten drops
        // HOME and the first RECENT_SEARCHES, so AI_TRANSLATE is oldest; this move to the screen
        // already shown must push nothing, or the oldest entry would be RECENT_SEARCHES.
        vm.navigateTo(AppScreen.AI_TRANSLATE)
        val stack = settle().backStack
        assertEquals(10, stack.size)
        assertEquals(AppScreen.AI_TRANSLATE, stack.first())
        // A tab switch clears the history down to home.
        vm.navigateTo(AppScreen.SETTINGS)
        vm.navigateTo(AppScreen.FAVORITES)
        assertEquals(listOf(AppScreen.HOME), settle().backStack)
    }

    @Test
    fun splashIsLeftOnlyByCompletingItAndNeverPushed() {
        // A navigation made during the splash leaves the back stack empty, yet completeSplash then
        // lands on that screen rather than on HOME.
        val splashVm = OromoLexViewModel(DictionaryRepository(db.dictionaryDao()), UserPreferencesRepository(context), startWithSplash = true)
        CoroutineScope(Dispatchers.Main).launch { splashVm.uiState.collect {} }
        splashVm.navigateTo(AppScreen.AI_TRANSLATE)
        // This view model is not vm, so the test idles the looper itself instead of calling
        // settle, which only reads vm.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splashVm.uiState.value.backStack.isEmpty())
        splashVm.completeSplash()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppScreen.AI_TRANSLATE, splashVm.uiState.value.currentScreen)
    }

    @Test
    fun searchesAreRecordedOncePerLowerCasedQuery() {
        // The query is trimmed and lower-cased into the key q_nagaa, so the later NAGAA search
        // replaces this entry and only its title changes.
        vm.submitSearchQuery(" Nagaa ")
        settle { it.recentSearches.isNotEmpty() }
        vm.submitSearchQuery("NAGAA")
        // Waiting for the new title, not just for a non-empty list, makes sure the second write
        // has come back before the checks.
        val state = settle { it.recentSearches.firstOrNull()?.displayTitle == "NAGAA" }
        assertEquals(1, state.recentSearches.size)
        val entry = state.recentSearches.single()
        assertEquals("q_nagaa", entry.queryOrWordId)
        assertEquals("om_nagaa", entry.wordId)
        assertEquals("Nagaa — Peace / Well-being", entry.displaySubtitle)
        assertEquals(AppScreen.DICTIONARY, state.currentScreen)
    }

    @Test
    fun recentItemsOpenAWordOnlyForWordKeys() {
        // A key starting with q_ reopens the dictionary with the stored title as the query, while
        // a key starting with word_ opens the details of its wordId.
        vm.openRecentSearchItem(RecentSearchEntity("q_nagaa", "Nagaa", "", "om_nagaa", "OROMO_TO_ENGLISH"))
        var state = settle { it.currentScreen == AppScreen.DICTIONARY }
        assertEquals("Nagaa", state.searchQuery)
        vm.openRecentSearchItem(RecentSearchEntity("word_om_akkam", "Akkam", "", "om_akkam", "OROMO_TO_ENGLISH"))
        state = settle { it.currentScreen == AppScreen.WORD_DETAILS }
        assertEquals("om_akkam", state.selectedWordId)
    }

    @Test
    fun quizTakesOneAnswerPerQuestionMovesMasteryAndGivesOneHint() {
        // Quiz questions are drawn from the loaded words, so the test waits until all 520 are in
        // the state.
        settle { s -> s.allWords.size == 520 }
        vm.startQuiz("greetings", LanguageDirection.OROMO_TO_ENGLISH)
        val question = settle { it.quizState.questions.size == 5 }.quizState.questions[0]
        // Advancing before the question is answered is ignored, and the index stays 0.
        vm.advanceQuizOrFinish()
        assertEquals(0, settle().quizState.currentIndex)

        // Only the first answer counts: the wrong choice after it changes neither the selection
        // nor the score, and the correct one lifts the word's mastery from 0 to 1.
        vm.answerQuizQuestion(question.correctOptionIndex)
        vm.answerQuizQuestion((question.correctOptionIndex + 1) % 4)
        var quiz = settle { masteryOf(it, question.wordId) == 1 }.quizState
        assertEquals(question.correctOptionIndex, quiz.selectedOptionIndex)
        assertEquals(1, quiz.correctCount)
        // The fifty-fifty hint is refused on an answered question; on the next, unanswered one it
        // is granted once, removes two options other than the correct one, and a second request is
        // refused.
        assertFalse(vm.grantVerifiedQuizFiftyFiftyHint())

        vm.advanceQuizOrFinish()
        val second = settle { it.quizState.currentIndex == 1 }.quizState.questions[1]
        assertTrue(vm.grantVerifiedQuizFiftyFiftyHint())
        assertFalse(vm.grantVerifiedQuizFiftyFiftyHint())
        quiz = settle().quizState
        assertEquals(2, quiz.eliminatedOptionIndices.size)
        assertFalse(second.correctOptionIndex in quiz.eliminatedOptionIndices)
        // Picking an eliminated option is ignored and leaves no selection; a remaining wrong
        // option is then accepted, and the score stays 1.
        vm.answerQuizQuestion(quiz.eliminatedOptionIndices.first())
        assertNull(settle().quizState.selectedOptionIndex)
        val wrong = (0..3).first { it != second.correctOptionIndex && it !in quiz.eliminatedOptionIndices }
        vm.answerQuizQuestion(wrong)
        assertEquals(wrong to 1, settle().quizState.let { it.selectedOptionIndex to it.correctCount })
    }

    @Test
    fun finishingAQuizRecordsTheAttemptAndTheBonusOnce() {
        settle { s -> s.allWords.size == 520 }
        vm.startQuiz("family", LanguageDirection.ENGLISH_TO_OROMO)
        val questions = settle { it.quizState.questions.size == 5 }.quizState.questions
        // Only the first question is answered correctly, so the attempt records 1 of 5 and the
        // average accuracy is 1 / 5 = 20 %.
        questions.forEachIndexed { index, q ->
            vm.answerQuizQuestion(if (index == 0) q.correctOptionIndex else (q.correctOptionIndex + 1) % 4)
            vm.advanceQuizOrFinish()
        }
        val state = settle { it.quizAttempts.isNotEmpty() && masteryOf(it, questions[0].wordId) == 1 }
        assertTrue(state.quizState.isCompleted)
        val attempt = state.quizAttempts.single()
        assertEquals(listOf("family", "ENGLISH_TO_OROMO", "1", "5"), listOf(attempt.categoryId, attempt.direction, "${attempt.correctCount}", "${attempt.totalQuestions}"))
        assertEquals(20, state.averageQuizAccuracyPercent)

        // The bonus is granted only once per finished quiz, and it lifts the first word's mastery
        // from 1 to 3.
        assertTrue(vm.grantVerifiedQuizBonusMastery())
        assertFalse(vm.grantVerifiedQuizBonusMastery())
        settle { masteryOf(it, questions[0].wordId) == 3 }
    }

    @Test
    fun flashcardsWrapBothWaysAndFaceUpOnEveryMove() {
        vm.setFlashcardCategory("food")
        // Moving back from index 0 in a deck of 5 wraps to 4 and moving forward from 4 wraps to 0,
        // and each move sets the third field back to false, even after the flip.
        vm.moveFlashcard(-1, 5)
        assertEquals(FlashcardSessionState("food", 4, false), settle().flashcardState)
        vm.flipFlashcard()
        vm.moveFlashcard(1, 5)
        assertEquals(FlashcardSessionState("food", 0, false), settle().flashcardState)
        // With a deck of 0 cards a move leaves the index at 0.
        vm.moveFlashcard(1, 0)
        assertEquals(0, settle().flashcardState.currentIndex)
    }

    @Test
    fun aiLanguagesKeepSourceOnlyChoicesOutOfTheTarget() {
        // AUTO_DETECT is not accepted as a target and gives ENGLISH; with OROMO as the source,
        // each swap then exchanges the two languages.
        vm.setAiTargetLanguage(AiCoreLanguage.AUTO_DETECT)
        assertEquals(AiCoreLanguage.ENGLISH, settle().aiState.targetLanguage)
        vm.swapAiLanguages()
        var ai = settle().aiState
        assertEquals(AiCoreLanguage.ENGLISH to AiCoreLanguage.OROMO, ai.sourceLanguage to ai.targetLanguage)
        vm.swapAiLanguages()
        ai = settle().aiState
        assertEquals(AiCoreLanguage.OROMO to AiCoreLanguage.ENGLISH, ai.sourceLanguage to ai.targetLanguage)

        // Redirecting brings the text and direction into the translator: the label follows
        // ENGLISH_TO_OROMO, and the offline hint quotes the dictionary entry for Nagaa.
        vm.redirectToAiTranslator("Nagaa", LanguageDirection.ENGLISH_TO_OROMO)
        ai = settle { it.currentScreen == AppScreen.AI_TRANSLATE }.aiState
        assertTrue(ai.hasInput)
        assertEquals("English → Afaan Oromoo", ai.directionLabel)
        assertTrue(ai.offlineHint!!.contains("Nagaa — Peace / Well-being"))
    }
}
