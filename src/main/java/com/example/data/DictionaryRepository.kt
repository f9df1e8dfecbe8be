/*
 * Wraps a DictionaryDao in two ways: it exposes the DAO's observed tables as Flows and forwards
 * user actions such as favorites, mastery, recent searches, quiz results, custom words and resets.
 * It also works on in-memory word lists for search ranking, suggestions, a daily word and
 * multiple-choice quizzes. Those list functions take the word list as an argument instead of
 * reading the flows, so callers collect allWords and pass the snapshot in. Several of them fall
 * back to InitialDictionaryData.verifiedWords when given an empty list. getInstance builds one
 * shared repository lazily.
 */
package com.example.data

import android.content.Context
import com.example.data.local.DictionaryDao
import com.example.data.local.OromoLexDatabase
import com.example.data.local.QuizAttemptEntity
import com.example.data.local.RecentSearchEntity
import com.example.data.local.WordEntity
import com.example.model.LanguageDirection
import com.example.model.QuizQuestion
import kotlinx.coroutines.flow.Flow
import java.util.UUID
import kotlin.random.Random

class DictionaryRepository(private val dao: DictionaryDao) {
    // Reactive flows for words, favorites, search history and quiz attempts
    val allWords: Flow<List<WordEntity>> = dao.observeAllWords()
    val favoriteWords: Flow<List<WordEntity>> = dao.observeFavoriteWords()
    val recentSearches: Flow<List<RecentSearchEntity>> = dao.observeRecentSearches()
    val quizAttempts: Flow<List<QuizAttemptEntity>> = dao.observeQuizAttempts()

    // Insert the verified seed words into the dictionary database
    suspend fun ensureSeedDataLoaded() {
        dao.insertInitialWords(InitialDictionaryData.verifiedWords)
    }

    // Perform bidirectional search with relevance ranking and categorical filtering
    fun searchWords(
        words: List<WordEntity>,
        rawQuery: String,
        direction: LanguageDirection,
        categoryFilter: String? = null
    ): List<WordEntity> {
        var filtered = words
        
        // 1. Apply categorical filter if active
        if (!categoryFilter.isNullOrBlank() && categoryFilter != "all") {
            filtered = filtered.filter { it.categoryId.equals(categoryFilter, ignoreCase = true) }
        }

        // 2. Apply keyword filtering & relevance ranking
        val query = rawQuery.trim()
        // A blank query returns the category-filtered list in its original order, with no ranking.
        if (query.isEmpty()) {
            return filtered
        }

        val normalizedQuery = query.lowercase()

        // Each word is scored, words scoring 0 are dropped, and the rest are sorted by score
        // descending; ties are ordered by oromoWord using plain case-sensitive String order.
        return filtered.mapNotNull { word ->
            val om = word.oromoWord.lowercase()
            val en = word.englishWord.lowercase()
            val synonyms = word.synonymsEn.lowercase()
            val defOm = word.definitionOm.lowercase()
            val defEn = word.definitionEn.lowercase()

            // The first matching branch wins, so a word gets only its best tier. For
            // OROMO_TO_ENGLISH and the query "bis", an Oromo word starting with "bis" scores 85,
            // while a word whose English starts with "bis" scores 50.
            val score = when (direction) {
                LanguageDirection.OROMO_TO_ENGLISH -> {
                    when {
                        om == normalizedQuery -> 100
                        om.startsWith(normalizedQuery) -> 85
                        om.contains(normalizedQuery) -> 70
                        en == normalizedQuery -> 60
                        en.startsWith(normalizedQuery) -> 50
                        synonyms.contains(normalizedQuery) -> 40
                        defOm.contains(normalizedQuery) -> 30
                        defEn.contains(normalizedQuery) -> 20
                        else -> 0
                    }
                }
                LanguageDirection.ENGLISH_TO_OROMO -> {
                    when {
                        en == normalizedQuery -> 100
                        en.startsWith(normalizedQuery) -> 85
                        // Splits the already lowercased comma list and trims each entry, so
                        // "water, liquid" matches the query "liquid" exactly at 80, above a mere
                        // substring hit in the English word (70).
                        synonyms.split(",").any { it.trim() == normalizedQuery } -> 80
                        en.contains(normalizedQuery) -> 70
                        synonyms.contains(normalizedQuery) -> 65
                        om == normalizedQuery -> 55
                        om.startsWith(normalizedQuery) -> 45
                        defEn.contains(normalizedQuery) -> 30
                        defOm.contains(normalizedQuery) -> 20
                        else -> 0
                    }
                }
            }

            if (score > 0) Pair(word, score) else null
        }.sortedWith(compareByDescending<Pair<WordEntity, Int>> { it.second }.thenBy { it.first.oromoWord })
            .map { it.first }
    }

    // Gets suggestions for a query, limited to max count (default top 5)
    fun getSuggestions(
        words: List<WordEntity>,
        rawQuery: String,
        direction: LanguageDirection,
        limit: Int = 5
    ): List<WordEntity> {
        val query = rawQuery.trim()
        // Unlike searchWords, a blank query yields nothing here, and no category filter is
        // applied.
        if (query.isEmpty()) return emptyList()
        // take returns the whole list when limit exceeds it and throws IllegalArgumentException
        // for a negative limit.
        return searchWords(words, query, direction).take(limit)
    }

    // Fetch the daily featured word based on system date seed
    // Ensures the word changes daily but stays consistent during the current day
    fun getDailyFeaturedWord(
        words: List<WordEntity>,
        epochDay: Long = (System.currentTimeMillis() / (1000 * 60 * 60 * 24))
    ): WordEntity? {
        // Uses the seed list when the caller passes an empty list; null is returned only if the
        // seed list is empty too.
        val validWords = words.ifEmpty { InitialDictionaryData.verifiedWords }
        if (validWords.isEmpty()) return null
        // The default epochDay counts whole UTC days since 1970. The extra add-and-mod keeps the
        // index non-negative for negative days: epochDay -3 with 5 words gives (-3 + 5) % 5 = 2.
        // Likewise 19000 with 7 words gives index 2.
        val index = ((epochDay % validWords.size).toInt() + validWords.size) % validWords.size
        return validWords[index]
    }

    // Generate dynamic quiz questions from word set filters
    fun generateQuizQuestions(
        words: List<WordEntity>,
        categoryId: String?,
        direction: LanguageDirection,
        questionCount: Int = 5,
        random: Random = Random.Default
    ): List<QuizQuestion> {
        val allVerified = words.ifEmpty { InitialDictionaryData.verifiedWords }

        // Filter words by category if specified
        val pool = if (categoryId.isNullOrBlank() || categoryId == "all") {
            allVerified
        } else {
            val categoryPool = allVerified.filter { it.categoryId.equals(categoryId, ignoreCase = true) }
            // An unknown or empty category falls back to every word rather than producing no quiz.
            if (categoryPool.isEmpty()) allVerified else categoryPool
        }

        // Four options are needed per question, so a pool of 3 or fewer returns an empty quiz; a
        // questionCount above the pool size is cut to pool.size.
        if (pool.size < 4) {
            // Need at least 4 words to create 4 options for multiple choice quiz
            return emptyList()
        }

        // Select words to quiz
        val targetWords = pool.shuffled(random).take(minOf(questionCount, pool.size))

        // Distractors come from allVerified, not the category pool, so a category quiz can offer
        // options from other categories. A pool of at least 4 leaves at least 3 other words when
        // ids are unique.
        return targetWords.map { correctWord ->
            // Pick 3 random distractor words (different from correct word)
            val distractors = allVerified
                .filter { it.id != correctWord.id }
                .shuffled(random)
                .take(3)

            val options = (distractors + correctWord).shuffled(random)
            // The correct word is always among the options, so this is its shuffled position, from
            // 0 to 3.
            val correctIndex = options.indexOfFirst { it.id == correctWord.id }.coerceAtLeast(0)

            // Pre-resolve string captions based on the quiz direction
            val wordText = if (direction == LanguageDirection.OROMO_TO_ENGLISH) correctWord.oromoWord else correctWord.englishWord
            // Options are shown in the opposite language to the prompt word.
            val optionTexts = options.map { opt ->
                if (direction == LanguageDirection.OROMO_TO_ENGLISH) opt.englishWord else opt.oromoWord
            }

            QuizQuestion(
                wordId = correctWord.id,
                promptWord = wordText,
                phonetic = correctWord.phonetic,
                direction = direction,
                options = optionTexts,
                correctOptionIndex = correctIndex,
                explanationOm = "${correctWord.oromoWord}: ${correctWord.definitionOm}",
                explanationEn = "${correctWord.englishWord}: ${correctWord.definitionEn}",
                exampleOm = correctWord.exampleOm,
                exampleEn = correctWord.exampleEn,
                categoryId = correctWord.categoryId
            )
        }
    }

    // User local database actions
    suspend fun toggleFavorite(word: WordEntity) {
        // Writes the negation of the passed entity's isFavorite, so the result depends on how
        // current the caller's copy is.
        dao.updateFavoriteStatus(word.id, !word.isFavorite)
    }

    suspend fun recordWordMastery(wordId: String, masteryLevel: Int) {
        // Mastery is clamped to 0..3, so 5 is stored as 3 and -1 as 0, together with the current
        // time.
        val coercedLevel = masteryLevel.coerceIn(0, 3)
        dao.updateWordMastery(wordId, coercedLevel, System.currentTimeMillis())
    }

    suspend fun recordRecentSearch(
        queryOrWordId: String,
        title: String,
        subtitle: String,
        wordId: String?,
        direction: LanguageDirection
    ) {
        // The key is lowercased and trimmed, so "Bishaan " and "bishaan" produce the same key;
        // direction is stored as its enum name.
        dao.insertRecentSearch(
            RecentSearchEntity(
                queryOrWordId = queryOrWordId.lowercase().trim(),
                displayTitle = title.trim(),
                displaySubtitle = subtitle.trim(),
                wordId = wordId,
                direction = direction.name,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    suspend fun deleteRecentSearch(key: String) {
        dao.deleteRecentSearch(key)
    }

    suspend fun clearAllRecentSearches() {
        dao.clearAllRecentSearches()
    }

    suspend fun recordQuizAttempt(
        categoryId: String,
        direction: LanguageDirection,
        correctCount: Int,
        totalQuestions: Int
    ) {
        // Scores are stored as given, with the direction as its enum name and the current time.
        dao.insertQuizAttempt(
            QuizAttemptEntity(
                categoryId = categoryId,
                direction = direction.name,
                correctCount = correctCount,
                totalQuestions = totalQuestions,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    // Add a new word to the dictionary
    suspend fun addCustomDictionaryEntry(
        oromoWord: String,
        englishWord: String,
        phonetic: String,
        partOfSpeechOm: String,
        partOfSpeechEn: String,
        definitionOm: String,
        definitionEn: String,
        exampleOm: String,
        exampleEn: String,
        categoryId: String
    ): WordEntity {
        val cleanOromo = oromoWord.trim()
        val cleanEnglish = englishWord.trim()
        // Every character outside a-z and 0-9, including spaces, apostrophes and accented letters,
        // becomes an underscore: "Harka Mirgaa" gives "harka_mirgaa". The first 6 characters of a
        // random UUID follow, so adding the same word twice gives distinct ids.
        val oromoIdSlug = cleanOromo.lowercase().replace(Regex("[^a-z0-9]"), "_")
        val id = "user_${oromoIdSlug}_${UUID.randomUUID().toString().take(6)}"

        // Empty optional fields get generated defaults. synonymsEn holds the lowercased English
        // word so English-to-Oromo search can match it exactly at 80. A new word starts at mastery
        // 1 and is not a favorite.
        val word = WordEntity(
            id = id,
            oromoWord = cleanOromo,
            englishWord = cleanEnglish,
            synonymsEn = cleanEnglish.lowercase(),
            phonetic = phonetic.trim().takeIf { it.isNotEmpty() } ?: "/${cleanOromo.lowercase()}/",
            partOfSpeechOm = partOfSpeechOm.trim().takeIf { it.isNotEmpty() } ?: "Maqaa (Noun)",
            partOfSpeechEn = partOfSpeechEn.trim().takeIf { it.isNotEmpty() } ?: "Noun",
            definitionOm = definitionOm.trim(),
            definitionEn = definitionEn.trim(),
            exampleOm = exampleOm.trim().takeIf { it.isNotEmpty() } ?: "$cleanOromo jecha Afaan Oromoo ti.",
            exampleEn = exampleEn.trim().takeIf { it.isNotEmpty() } ?: "$cleanEnglish is the translation of $cleanOromo.",
            categoryId = categoryId,
            isFavorite = false,
            masteryLevel = 1,
            isUserAdded = true
        )
        // The entity built here is stored and then returned unchanged.
        dao.upsertWord(word)
        return word
    }

    // Resets all learning progress
    suspend fun resetLearningProgress() {
        // Mastery reset and quiz history clearing are two separate DAO calls made in this order.
        dao.resetAllMastery()
        dao.clearAllQuizAttempts()
    }

    companion object {
        @Volatile
        private var INSTANCE: DictionaryRepository? = null

        /**
         * One repository per process, over the database of OromoLexDatabase.getInstance.
         */
        fun getInstance(context: Context): DictionaryRepository {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two repositories.
                INSTANCE ?: DictionaryRepository(OromoLexDatabase.getInstance(context).dictionaryDao()).also { INSTANCE = it }
            }
        }
    }
}
