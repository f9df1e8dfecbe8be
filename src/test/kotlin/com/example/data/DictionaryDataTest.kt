/*
 * Exercises DictionaryRepository against a fresh in-memory database and the bundled verified word
 * list. Tests that touch storage call ensureSeedDataLoaded first and read back through the
 * repository's flows. Search, suggestion and quiz tests run on the seed list directly, with no
 * database in the path. Together they pin the seed size of 520, the progress that survives
 * reseeding, search ranking and filtering, the quiz's four-option shape and the recent-search,
 * mastery and attempt records.
 */
package com.example.data

import androidx.test.core.app.ApplicationProvider
import com.example.data.local.OromoLexDatabase
import com.example.model.LanguageDirection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DictionaryDataTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own empty
     * database and must load the seed itself when it needs stored words.
     */
    private val db = OromoLexDatabase.createInMemory(ApplicationProvider.getApplicationContext())
    private val dao = db.dictionaryDao()
    private val repository = DictionaryRepository(dao)
    private val seed = InitialDictionaryData.verifiedWords

    @After
    fun close() = db.close()

    @Test
    fun seedLoadsOnceAndKeepsFavouritesAndMasteryOnReseed() = runBlocking {
        repository.ensureSeedDataLoaded()
        // The seed inserts 520 words, and the same count after the second load shows that
        // reseeding adds no duplicate rows.
        assertEquals(520, dao.getWordCount())
        val word = repository.allWords.first().first { it.id == "om_nagaa" }
        repository.toggleFavorite(word)
        repository.recordWordMastery("om_nagaa", 2)

        // Reseeding over rows that already exist must not overwrite the favourite flag or the
        // mastery level set just above.
        repository.ensureSeedDataLoaded()

        assertEquals(520, dao.getWordCount())
        val kept = repository.allWords.first().first { it.id == "om_nagaa" }
        assertTrue(kept.isFavorite)
        assertEquals(2, kept.masteryLevel)
        assertEquals(listOf("om_nagaa"), repository.favoriteWords.first().map { it.id })
    }

    @Test
    fun searchRanksEachDirectionAndFiltersByCategory() {
        assertEquals("om_nagaa", repository.searchWords(seed, "Nagaa", LanguageDirection.OROMO_TO_ENGLISH).first().id)
        // The query keeps its surrounding spaces here, and the expected top hit in the English
        // direction is still om_nagaa.
        val english = repository.searchWords(seed, " peace ", LanguageDirection.ENGLISH_TO_OROMO)
        assertEquals("om_nagaa", english.first().id)
        // A headword match outranks a definition match in the Oromo direction, and vice versa.
        val oromoFirst = repository.searchWords(seed, "nagaa", LanguageDirection.OROMO_TO_ENGLISH)
        assertTrue(oromoFirst.first().oromoWord.lowercase().startsWith("nagaa"))
        assertTrue(repository.searchWords(seed, "zzqxv", LanguageDirection.OROMO_TO_ENGLISH).isEmpty())

        // An empty query with a category returns every word of that category, 72 for food in the
        // seed, and the category "all" applies no filter, as the seed.size check below shows.
        val food = repository.searchWords(seed, "", LanguageDirection.OROMO_TO_ENGLISH, "food")
        assertEquals(72, food.size)
        assertTrue(food.all { it.categoryId == "food" })
        assertEquals(seed.size, repository.searchWords(seed, "", LanguageDirection.OROMO_TO_ENGLISH, "all").size)
    }

    @Test
    fun suggestionsAreCappedAndNeedAQuery() {
        // The limit caps the list: "a" matches many English words, yet only 3 come back, and a
        // query of spaces alone returns nothing.
        assertEquals(3, repository.getSuggestions(seed, "a", LanguageDirection.ENGLISH_TO_OROMO, limit = 3).size)
        assertTrue(repository.getSuggestions(seed, "   ", LanguageDirection.OROMO_TO_ENGLISH).isEmpty())
    }

    @Test
    fun quizQuestionsHaveFourOptionsWithOneCorrectAndNeedFourWords() {
        // A fixed Random makes word choice and option order repeatable, and the test expects five
        // distinct words from the category, each prompting with its Oromo word and listing its
        // English word once among four options.
        val questions = repository.generateQuizQuestions(seed, "greetings", LanguageDirection.OROMO_TO_ENGLISH, random = Random(7))
        assertEquals(5, questions.size)
        assertEquals(5, questions.map { it.wordId }.toSet().size)
        questions.forEach { q ->
            val word = seed.first { it.id == q.wordId }
            assertEquals("greetings", word.categoryId)
            assertEquals(4, q.options.size)
            assertEquals(word.oromoWord, q.promptWord)
            assertEquals(word.englishWord, q.options[q.correctOptionIndex])
            assertEquals(1, q.options.count { it == word.englishWord })
        }
        // In the reverse direction the options are Oromo words, so the correct option must equal
        // the word's oromoWord.
        val reversed = repository.generateQuizQuestions(seed, "all", LanguageDirection.ENGLISH_TO_OROMO, random = Random(1)).first()
        assertEquals(seed.first { it.id == reversed.wordId }.oromoWord, reversed.options[reversed.correctOptionIndex])

        // Three words in total cannot fill four distinct options, so no questions are made at all.
        assertTrue(repository.generateQuizQuestions(seed.take(3), null, LanguageDirection.OROMO_TO_ENGLISH).isEmpty())
        // Three words of one category are too few, and do not fall back to the whole set.
        val smallPool = seed.take(3).map { it.copy(categoryId = "tiny") } + seed.drop(3)
        assertTrue(repository.generateQuizQuestions(smallPool, "tiny", LanguageDirection.OROMO_TO_ENGLISH).isEmpty())
    }

    @Test
    fun recentSearchesMasteryAndAttemptsAreStoredAndReadBack() = runBlocking {
        repository.ensureSeedDataLoaded()
        // The first two calls give the same key once trimmed and lower-cased, so the second
        // replaces the first; the stored row keeps the key q_nagaa and the second call's word id.
        repository.recordRecentSearch("Q_Nagaa ", "Nagaa", "Nagaa — Peace", null, LanguageDirection.OROMO_TO_ENGLISH)
        repository.recordRecentSearch("q_nagaa", "nagaa", "again", "om_nagaa", LanguageDirection.ENGLISH_TO_OROMO)
        Thread.sleep(5) // the list is ordered by timestamp; two searches in one millisecond tie
        repository.recordRecentSearch("word_om_akkam", "Akkam", "How are you?", "om_akkam", LanguageDirection.OROMO_TO_ENGLISH)
        val recents = repository.recentSearches.first()
        // Newest first: the akkam search, recorded after the pause, leads, and the two nagaa calls
        // appear only once.
        assertEquals(listOf("word_om_akkam", "q_nagaa"), recents.map { it.queryOrWordId })
        assertEquals("om_nagaa", recents[1].wordId)
        repository.deleteRecentSearch("word_om_akkam")
        assertEquals(listOf("q_nagaa"), repository.recentSearches.first().map { it.queryOrWordId })
        // An empty subtitle and a null word id are accepted, and the stored row keeps wordId as
        // null.
        repository.recordRecentSearch("q_x", "x", "", null, LanguageDirection.OROMO_TO_ENGLISH)
        assertNull(repository.recentSearches.first().first { it.queryOrWordId == "q_x" }.wordId)
        repository.clearAllRecentSearches()
        assertTrue(repository.recentSearches.first().isEmpty())

        // Mastery is clamped to 0..3 and each record counts a review.
        repository.recordWordMastery("om_akkam", 5)
        val akkam = repository.allWords.first().first { it.id == "om_akkam" }
        assertEquals(3, akkam.masteryLevel)
        assertEquals(1, akkam.reviewCount)

        repository.recordQuizAttempt("food", LanguageDirection.ENGLISH_TO_OROMO, 4, 5)
        val attempt = repository.quizAttempts.first().single()
        // The direction is stored as the enum constant's name, and both counts are stored as
        // given.
        assertEquals(listOf("food", "ENGLISH_TO_OROMO", "4", "5"), listOf(attempt.categoryId, attempt.direction, "${attempt.correctCount}", "${attempt.totalQuestions}"))

        repository.toggleFavorite(akkam)
        // Resetting progress clears quiz attempts and mastery but leaves the favourite set just
        // before it in place.
        repository.resetLearningProgress()
        assertTrue(repository.quizAttempts.first().isEmpty())
        val reset = repository.allWords.first().first { it.id == "om_akkam" }
        assertEquals(0, reset.masteryLevel)
        assertTrue(reset.isFavorite)
    }
}
