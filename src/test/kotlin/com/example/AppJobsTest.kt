/*
 * Drives MainActivity end to end under Robolectric on a tall screen, finding widgets by test tag.
 * To check the effect of each tap, it reads the view model's current UI state, the database or
 * system services. FreshAppState (order 0) resets the database, the repositories and the ad
 * trackers before the compose rule (order 1) launches the activity, so tests do not share state.
 * The small helpers wrap waiting: tap waits for a tag and clicks it, gone waits for a tag to
 * disappear, and searchFromHome and playQuiz chain common steps. Several assertions match literal
 * UI strings and seeded word ids, so they depend on the launch language and the seed data.
 */
package com.example

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.ai.AiCoreLanguage
import com.example.data.DictionaryRepository
import com.example.data.local.OromoLexDatabase
import com.example.model.AdConsentMode
import com.example.model.AppLanguage
import com.example.model.AppScreen
import com.example.model.LanguageDirection
import com.example.model.ThemeMode
import com.example.ui.OromoLexUiState
import com.example.ui.OromoLexViewModel
import com.example.ui.screens.SPLASH_DURATION_MS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Each of the app's jobs, driven through MainActivity as a user would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AppJobsTest {
    /**
     * This must run before the activity rule; otherwise the activity would start against the
     * previous test's singletons.
     */
    @get:Rule(order = 0)
    val fresh = FreshAppState()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * The getter looks the view model up again on every read; the provider returns the activity's
     * existing instance, so each read sees the latest state value.
     */
    private val state: OromoLexUiState
        get() = ViewModelProvider(compose.activity)[OromoLexViewModel::class.java].uiState.value

    private fun tap(tag: String) = compose.awaitTag(tag).performClick()

    private fun home() = compose.awaitTag("home_screen")

    /**
     * Unlike awaitTag, this searches the merged semantics tree and fails after 10 s if the node is
     * still present.
     */
    private fun gone(tag: String) = compose.waitUntil(10_000) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isEmpty() }

    /**
     * Types into the home search box and submits it, then waits until the dictionary's own search
     * field appears, which shows that navigation happened.
     */
    private fun searchFromHome(query: String) {
        home()
        compose.onNodeWithTag("home_search_input").performTextReplacement(query)
        tap("home_search_submit")
        compose.awaitTag("dictionary_search_input")
    }

    /** Answers the running quiz, right or wrong, through its option buttons, dismissing the set-break ad. */
    private fun playQuiz(answerCorrectly: (Int) -> Boolean) {
        compose.awaitTag("quiz_prompt")
        // The question list is read once at the start. Waiting for currentIndex before each tap
        // keeps a click from landing on the previous question.
        val questions = state.quizState.questions
        questions.forEachIndexed { index, q ->
            compose.waitUntil(10_000) { state.quizState.currentIndex == index }
            // A wrong answer is the option after the correct one, wrapping over four options: a
            // correct index of 3 taps option 0.
            tap("quiz_option_${if (answerCorrectly(index)) q.correctOptionIndex else (q.correctOptionIndex + 1) % 4}")
            tap("quiz_next")
            // The interstitial after the third answer matches the tracker's break after three
            // completed learn questions.
            if (index == 2) tap("test_interstitial_continue_button")
        }
        compose.awaitTag("quiz_result_score")
    }

    @Test
    fun launchGoesFromSplashToHomeAndSeedsTheWords() {
        // With the clock frozen the splash stays up for the assertion; then time is advanced 100
        // ms past SPLASH_DURATION_MS and released.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithTag("splash_screen").assertIsDisplayed()
        compose.mainClock.advanceTimeBy(SPLASH_DURATION_MS + 100)
        compose.mainClock.autoAdvance = true
        home()
        compose.onNodeWithTag("bottom_navigation_bar").assertIsDisplayed()
        val dao = OromoLexDatabase.getInstance(context).dictionaryDao()
        // The seed count is polled until it reaches 520 rather than asserted once.
        compose.waitUntil(10_000) { runBlocking { dao.getWordCount() } == 520 }
    }

    @Test
    fun searchWorksInBothDirectionsWithSuggestionsAndAnEmptyResult() {
        searchFromHome("Nagaa")
        // Word cards are tagged word_card_<id>. The English-to-Oromo direction must still find the
        // same entry from its English gloss, and the choice is stored in prefs.
        compose.awaitTag("word_card_om_nagaa").assertIsDisplayed()
        compose.awaitTag("suggestion_om_nagaa")
        tap("direction_en_to_om")
        compose.onNodeWithTag("dictionary_search_input").performTextReplacement("peace")
        compose.awaitTag("word_card_om_nagaa")
        assertEquals(LanguageDirection.ENGLISH_TO_OROMO, state.prefs.searchDirection)
        // A query with no match swaps the result list for the empty state.
        compose.onNodeWithTag("dictionary_search_input").performTextReplacement("zzqxv")
        compose.awaitTag("empty_state_action_button")
        gone("word_card_om_nagaa")
    }

    @Test
    fun aCategoryChosenOnHomeFiltersTheDictionary() {
        home()
        tap("category_chip_food")
        // Waiting for the first food word's card ensures the filtered list is rendered before
        // asserting that the non-food om_nagaa card is absent.
        compose.awaitTag("word_card_${state.allWords.first { it.categoryId == "food" }.id}")
        assertEquals(AppScreen.DICTIONARY, state.currentScreen)
        assertEquals(0, compose.onAllNodesWithTag("word_card_om_nagaa").fetchSemanticsNodes().size)
    }

    @Test
    fun wordOfTheDayOpensItsEntry() {
        home()
        // The expected daily word comes from the same repository call over the same word list; !!
        // fails the test if none is chosen.
        val daily = DictionaryRepository.getInstance(context).getDailyFeaturedWord(state.allWords)!!
        compose.awaitTag("daily_word_card")
        compose.onNodeWithText(daily.oromoWord).assertIsDisplayed()
        tap("daily_word_open")
        compose.awaitTag("details_headword")
        assertEquals(daily.id, state.selectedWordId)
    }

    @Test
    fun detailsStepThroughWordsSetMasteryCopyAndShare() {
        searchFromHome("Nagaa")
        tap("word_card_om_nagaa")
        compose.awaitTag("word_details_screen")
        val words = state.allWords
        // Next and Previous are expected to follow allWords order, so the expected next word is
        // the entry right after om_nagaa.
        val next = words[words.indexOfFirst { it.id == "om_nagaa" } + 1]
        tap("details_next")
        compose.waitUntil(10_000) { state.selectedWordId == next.id }
        tap("details_previous")
        compose.waitUntil(10_000) { state.selectedWordId == "om_nagaa" }

        tap("mastery_2")
        compose.waitUntil(10_000) { state.allWords.first { it.id == "om_nagaa" }.masteryLevel == 2 }
        // The heading is composed as "<masteryLevel>: <label>" by WordDetailsScreen, so this
        // checks that the stored score came back into the UI.
        compose.onNodeWithText("Sadarkaa Beekumsaa: Beekamaa").assertIsDisplayed()

        tap("details_copy")
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.startsWith("Nagaa (/na-gaa/) — Peace / Well-being"))
        tap("details_share")
        // Robolectric records started activities, so the share tap must have launched a chooser
        // intent.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun favouritesAreListedRemovedAndSurviveARestart() {
        searchFromHome("Nagaa")
        tap("fav_button_om_nagaa")
        tap("nav_tab_favorites")
        compose.awaitTag("word_card_om_nagaa")
        tap("fav_button_om_nagaa")
        compose.awaitTag("empty_state_action_button")
        // The empty-state action leads back to a list that shows the favourite button again, so
        // the word can be re-favourited.
        tap("empty_state_action_button")
        tap("fav_button_om_nagaa")
        compose.waitUntil(10_000) { state.favoriteWords.isNotEmpty() }

        // Dropping the singletons and closing the database forces a fresh instance, so the read
        // proves the favourite was written to storage.
        AppTestSupport.resetProcessState()
        val stored = runBlocking { OromoLexDatabase.getInstance(context).dictionaryDao().observeFavoriteWords().first() }
        assertEquals(listOf("om_nagaa"), stored.map { it.id })
    }

    @Test
    fun recentSearchesReopenDeleteAndClear() {
        searchFromHome("Nagaa")
        tap("word_card_om_nagaa")
        compose.awaitTag("word_details_screen")
        tap("nav_tab_home")
        tap("quick_recent_searches")
        tap("recent_item_word_om_nagaa")
        compose.awaitTag("word_details_screen")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Opening a word records two recent items, the query (q_nagaa) and the word
        // (word_om_nagaa); deleting one leaves the other.
        tap("delete_recent_q_nagaa")
        gone("recent_item_q_nagaa")
        compose.awaitTag("recent_item_word_om_nagaa")
        tap("recent_clear_all")
        compose.awaitTag("empty_state_action_button")
    }

    @Test
    fun flashcardsFlipAdvanceAndRecordMastery() {
        home()
        tap("nav_tab_learn")
        val deck = state.allWords
        compose.awaitTag("flashcard_front")
        compose.onNodeWithText(deck[0].oromoWord).assertIsDisplayed()
        tap("flashcard_card")
        compose.awaitTag("flashcard_back")
        compose.onNodeWithText(deck[0].englishWord).assertIsDisplayed()
        tap("flashcard_next")
        compose.awaitTag("flashcard_front")
        compose.onNodeWithText(deck[1].oromoWord).assertIsDisplayed()
        // Know records mastery 3 for the shown card and moves straight on to the next card in
        // allWords order.
        tap("flashcard_know")
        compose.waitUntil(10_000) { state.allWords.first { it.id == deck[1].id }.masteryLevel == 3 }
        compose.onNodeWithText(deck[2].oromoWord).assertIsDisplayed()
    }

    @Test
    fun quizRunsToItsResultAndRetriesWithTheFiftyFiftyHint() {
        home()
        tap("quick_quiz")
        compose.awaitTag("quiz_prompt")
        tap("quiz_hint_5050")
        // The 50/50 hint removes exactly two options; both become disabled, and so does the hint
        // itself.
        compose.waitUntil(10_000) { state.quizState.eliminatedOptionIndices.size == 2 }
        state.quizState.eliminatedOptionIndices.forEach { compose.onNodeWithTag("quiz_option_$it").assertIsNotEnabled() }
        compose.onNodeWithTag("quiz_hint_5050").assertIsNotEnabled()
        playQuiz { true }
        compose.onNodeWithText("Qabxii Qormaataa: 5 / 5").assertIsDisplayed()
        // Retry must start a new session at question 0, not resume the finished one.
        val firstRun = state.quizState.sessionId
        tap("quiz_retry")
        compose.awaitTag("quiz_prompt")
        assertTrue(state.quizState.sessionId != firstRun && state.quizState.currentIndex == 0)
    }

    @Test
    fun progressShowsTheFinishedQuiz() {
        home()
        tap("quick_quiz")
        // Answering the first three of five correctly gives the expected 3 / 5 and 60% on the
        // progress screen.
        playQuiz { it < 3 }
        tap("quiz_back_to_learn")
        tap("learn_open_progress")
        compose.awaitTag("progress_attempt")
        compose.onNodeWithTag("progress_accuracy").assertIsDisplayed()
        compose.onNodeWithText("60%").assertIsDisplayed()
        compose.onNodeWithText("3 / 5 • OM → EN • all").assertIsDisplayed()
        compose.onNodeWithText("1 Guyyaa").assertIsDisplayed()
    }

    @Test
    fun settingsSwitchLanguageThemeDirectionAndResetProgress() {
        home()
        tap("nav_tab_settings")
        tap("settings_language_en")
        compose.awaitTag("settings_screen")
        compose.onNodeWithText("App Settings").assertIsDisplayed()
        compose.onNodeWithText("Home").assertIsDisplayed()
        tap("settings_theme_DARK")
        tap("direction_en_to_om")
        compose.waitUntil(10_000) { state.prefs.themeMode == ThemeMode.DARK && state.prefs.searchDirection == LanguageDirection.ENGLISH_TO_OROMO }
        assertEquals(AppLanguage.ENGLISH, state.prefs.uiLanguage)

        // Mastery is written straight through the repository; a score of 3 counts toward
        // masteredCount, and resetting progress must bring it back to 0.
        runBlocking { DictionaryRepository.getInstance(context).recordWordMastery("om_nagaa", 3) }
        compose.waitUntil(10_000) { state.masteredCount == 1 }
        tap("settings_reset_progress")
        compose.waitUntil(10_000) { state.masteredCount == 0 }
        tap("nav_tab_home")
        // The home toggle switches the UI language back, so the home greeting appears in Oromo
        // again.
        tap("home_language_toggle")
        compose.awaitTag("home_screen")
        compose.onNodeWithText("Baga Nagaan Dhuftan!").assertIsDisplayed()
    }

    @Test
    fun privacyPolicySetsTheAdConsentMode() {
        home()
        tap("nav_tab_settings")
        tap("settings_privacy_policy")
        compose.awaitTag("privacy_policy_screen")
        compose.onNodeWithText("PRIVACY POLICY", substring = true).assertIsDisplayed()
        tap("consent_PERSONALIZED")
        compose.waitUntil(10_000) { state.prefs.adConsentMode == AdConsentMode.PERSONALIZED }
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.awaitTag("settings_screen")
    }

    @Test
    fun aiTranslationAsksForTextTranslatesAndSwaps() {
        home()
        tap("home_ai_translator")
        compose.awaitTag("ai_translate_screen")
        tap("ai_translate_button")
        compose.awaitTag("ai_error")
        // Empty input is rejected with a validation message before any network check.
        compose.onNodeWithText("Maaloo jecha, gaaffii ykn hima hiikamuu qabu galchaa.").assertIsDisplayed()
        compose.onNodeWithTag("ai_input").performTextReplacement("Akkam jirta?")
        // Robolectric's network starts with no capabilities: the app reports that it is offline.
        tap("ai_translate_button")
        compose.waitUntil(10_000) { state.aiState.isNetworkError }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Giving the active network the internet capability is what lets the retry reach a result.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        tap("ai_retry_button")
        compose.awaitTag("ai_result_text")
        compose.onNodeWithText("Afaan Oromoo — Oromo → English").assertIsDisplayed()
        tap("ai_swap_languages")
        compose.waitUntil(10_000) { state.aiState.sourceLanguage == AiCoreLanguage.ENGLISH && state.aiState.targetLanguage == AiCoreLanguage.OROMO }
        tap("ai_target_language")
        tap("ai_target_language_ja")
        compose.waitUntil(10_000) { state.aiState.targetLanguage == AiCoreLanguage.JAPANESE }
    }

    @Test
    fun bannerShowsOnReservedScreensAndTheTestInterstitialAfterTheThirdWord() {
        home()
        compose.awaitTag("admob_test_banner_creative")
        tap("nav_tab_settings")
        gone("fixed_bottom_banner_ad_slot")
        tap("nav_tab_dictionary")
        // Three distinct words are opened from the dictionary. The first two open their details
        // directly; the third is held behind the test interstitial until it is dismissed.
        listOf("om_nagaa", "om_akkam", "om_galatoomi").forEachIndexed { index, id ->
            compose.onNodeWithTag("dictionary_search_input").performTextReplacement(state.allWords.first { it.id == id }.oromoWord)
            tap("word_card_$id")
            if (index < 2) {
                compose.awaitTag("word_details_screen")
                compose.activity.onBackPressedDispatcher.onBackPressed()
            }
        }
        compose.awaitTag("test_interstitial_ad_dialog")
        gone("word_details_screen")
        tap("test_interstitial_continue_button")
        compose.awaitTag("word_details_screen")
    }

    @Test
    fun bottomBarAndSystemBackNavigate() {
        home()
        tap("nav_tab_dictionary")
        compose.awaitTag("dictionary_search_input")
        tap("nav_tab_learn")
        compose.awaitTag("learn_screen")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        home()
        tap("quick_progress")
        compose.awaitTag("progress_screen")
        tap("screen_back_button")
        home()
        // Back on the home screen has nowhere left to go, so the activity must finish.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(compose.activity.isFinishing)
    }
}
