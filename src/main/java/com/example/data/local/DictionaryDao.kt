package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DictionaryDao {

    // --- WORDS ---

    @Query("SELECT * FROM dictionary_words ORDER BY oromoWord ASC")
    fun observeAllWords(): Flow<List<WordEntity>>

    @Query("SELECT * FROM dictionary_words WHERE isFavorite = 1 ORDER BY oromoWord ASC")
    fun observeFavoriteWords(): Flow<List<WordEntity>>

    /**
     * REPLACE swaps in the whole row for an existing id, so favorite and mastery fields are taken
     * from the passed entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWord(word: WordEntity)

    /**
     * IGNORE skips any word whose id already exists, so its stored favorite and mastery values
     * stay as they are.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertInitialWords(words: List<WordEntity>)

    @Query("UPDATE dictionary_words SET isFavorite = :isFavorite WHERE id = :wordId")
    suspend fun updateFavoriteStatus(wordId: String, isFavorite: Boolean)

    /**
     * reviewCount is incremented inside SQL rather than passed in; an unknown wordId updates no
     * row.
     */
    @Query("UPDATE dictionary_words SET masteryLevel = :masteryLevel, lastReviewedAt = :timestamp, reviewCount = reviewCount + 1 WHERE id = :wordId")
    suspend fun updateWordMastery(wordId: String, masteryLevel: Int, timestamp: Long)

    /**
     * Leaves reviewCount and lastReviewedAt unchanged.
     */
    @Query("UPDATE dictionary_words SET masteryLevel = 0")
    suspend fun resetAllMastery()

    @Query("SELECT COUNT(*) FROM dictionary_words")
    suspend fun getWordCount(): Int

    // --- RECENT SEARCHES ---

    @Query("SELECT * FROM recent_searches ORDER BY timestamp DESC")
    fun observeRecentSearches(): Flow<List<RecentSearchEntity>>

    /**
     * Inserting an existing queryOrWordId replaces that row, so each key is listed at most once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(search: RecentSearchEntity)

    @Query("DELETE FROM recent_searches WHERE queryOrWordId = :key")
    suspend fun deleteRecentSearch(key: String)

    @Query("DELETE FROM recent_searches")
    suspend fun clearAllRecentSearches()

    // --- QUIZ HISTORY ---

    @Query("SELECT * FROM quiz_attempts ORDER BY timestamp DESC")
    fun observeQuizAttempts(): Flow<List<QuizAttemptEntity>>

    @Insert
    suspend fun insertQuizAttempt(attempt: QuizAttemptEntity)
    
    @Query("DELETE FROM quiz_attempts")
    suspend fun clearAllQuizAttempts()
}
