/*
 * Stores and reads dictionary words, recent searches and quiz attempts in three SQLite tables
 * through a RoomDatabase. Writes go through four insert adapters built once in init, or through
 * hand-bound UPDATE and DELETE statements. Every write runs as a suspending call on a writable
 * connection inside a transaction. Reads either run once, as getWordCount does, or return Flows
 * that createFlow re-runs whenever a write touches the table named in their array. Each entity is
 * bound by position on the way in and read back by column name on the way out, with Booleans
 * stored as the integers 0 and 1.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Silences unchecked-cast warnings and warnings about the underscore-prefixed local names used
 * throughout the class.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class DictionaryDao_Impl(
  __db: RoomDatabase,
) : DictionaryDao {
  /**
   * The single database handle that every write, one-shot read and Flow in this class goes
   * through.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insertInitialWords for each element of the list it receives.
   */
  private val __insertAdapterOfWordEntity: EntityInsertAdapter<WordEntity>

  /**
   * Used only by upsertWord; shares its column list and binding order with the insert adapter and
   * differs only in its conflict clause.
   */
  private val __upsertAdapterOfWordEntity: EntityInsertAdapter<WordEntity>

  /**
   * OR REPLACE: a search that collides with an existing row's unique key deletes that row and
   * writes the new one, so the new displayTitle and timestamp win.
   */
  private val __insertAdapterOfRecentSearchEntity: EntityInsertAdapter<RecentSearchEntity>

  private val __insertAdapterOfQuizAttemptEntity: EntityInsertAdapter<QuizAttemptEntity>

  init {
    this.__db = __db
    // The adapters are built once here and reused on every call, so each call binds values into a
    // statement whose SQL is already fixed.
    this.__insertAdapterOfWordEntity = object : EntityInsertAdapter<WordEntity>() {
      // OR IGNORE, as DictionaryDao declares: a word whose id already exists is skipped, so
      // re-inserting seed words keeps isFavorite, masteryLevel, reviewCount and lastReviewedAt.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `dictionary_words` (`id`,`oromoWord`,`englishWord`,`synonymsEn`,`phonetic`,`partOfSpeechOm`,`partOfSpeechEn`,`definitionOm`,`definitionEn`,`exampleOm`,`exampleEn`,`categoryId`,`culturalNote`,`isFavorite`,`masteryLevel`,`reviewCount`,`lastReviewedAt`,`isUserAdded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 and follow the column list in createQuery, running from
      // ?1 = id to ?18 = isUserAdded. Adding or reordering a column means changing both the SQL
      // and this method.
      protected override fun bind(statement: SQLiteStatement, entity: WordEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.oromoWord)
        statement.bindText(3, entity.englishWord)
        statement.bindText(4, entity.synonymsEn)
        statement.bindText(5, entity.phonetic)
        statement.bindText(6, entity.partOfSpeechOm)
        statement.bindText(7, entity.partOfSpeechEn)
        statement.bindText(8, entity.definitionOm)
        statement.bindText(9, entity.definitionEn)
        statement.bindText(10, entity.exampleOm)
        statement.bindText(11, entity.exampleEn)
        statement.bindText(12, entity.categoryId)
        statement.bindText(13, entity.culturalNote)
        // SQLite has no Boolean type, so true is stored as 1 and false as 0. observeFavoriteWords
        // filters on exactly 1, and the readers treat any nonzero value as true.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        statement.bindLong(15, entity.masteryLevel.toLong())
        statement.bindLong(16, entity.reviewCount.toLong())
        // Bound as a raw Long with no conversion; resetAllMastery sets it back to 0.
        statement.bindLong(17, entity.lastReviewedAt)
        val _tmp_1: Int = if (entity.isUserAdded) 1 else 0
        statement.bindLong(18, _tmp_1.toLong())
      }
    }
    this.__upsertAdapterOfWordEntity = object : EntityInsertAdapter<WordEntity>() {
      // OR REPLACE: upsertWord replaces the whole row rather than merging fields.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dictionary_words` (`id`,`oromoWord`,`englishWord`,`synonymsEn`,`phonetic`,`partOfSpeechOm`,`partOfSpeechEn`,`definitionOm`,`definitionEn`,`exampleOm`,`exampleEn`,`categoryId`,`culturalNote`,`isFavorite`,`masteryLevel`,`reviewCount`,`lastReviewedAt`,`isUserAdded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Must stay identical to the insert adapter's bind, since both statements name the same 18
      // columns in the same order.
      protected override fun bind(statement: SQLiteStatement, entity: WordEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.oromoWord)
        statement.bindText(3, entity.englishWord)
        statement.bindText(4, entity.synonymsEn)
        statement.bindText(5, entity.phonetic)
        statement.bindText(6, entity.partOfSpeechOm)
        statement.bindText(7, entity.partOfSpeechEn)
        statement.bindText(8, entity.definitionOm)
        statement.bindText(9, entity.definitionEn)
        statement.bindText(10, entity.exampleOm)
        statement.bindText(11, entity.exampleEn)
        statement.bindText(12, entity.categoryId)
        statement.bindText(13, entity.culturalNote)
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        statement.bindLong(15, entity.masteryLevel.toLong())
        statement.bindLong(16, entity.reviewCount.toLong())
        statement.bindLong(17, entity.lastReviewedAt)
        val _tmp_1: Int = if (entity.isUserAdded) 1 else 0
        statement.bindLong(18, _tmp_1.toLong())
      }
    }
    // Writes the six recent_searches columns; only wordId may be NULL here.
    this.__insertAdapterOfRecentSearchEntity = object : EntityInsertAdapter<RecentSearchEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_searches` (`queryOrWordId`,`displayTitle`,`displaySubtitle`,`wordId`,`direction`,`timestamp`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentSearchEntity) {
        statement.bindText(1, entity.queryOrWordId)
        statement.bindText(2, entity.displayTitle)
        statement.bindText(3, entity.displaySubtitle)
        // wordId is nullable, so it needs an explicit bindNull. observeRecentSearches checks
        // isNull before reading this column, so a null written here reads back as null.
        if (entity.wordId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.wordId)
        }
        statement.bindText(5, entity.direction)
        statement.bindLong(6, entity.timestamp)
      }
    }
    this.__insertAdapterOfQuizAttemptEntity = object : EntityInsertAdapter<QuizAttemptEntity>() {
      // nullif(?, 0) turns a bound id of 0 into SQL NULL, so an entity with id 0 is not stored
      // with the literal key 0. A nonzero id is kept as given and, under OR REPLACE, overwrites
      // the attempt that has that id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `quiz_attempts` (`id`,`categoryId`,`direction`,`correctCount`,`totalQuestions`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuizAttemptEntity) {
        // The id is bound as a Long; the SQL, not Kotlin, turns 0 into NULL.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.categoryId)
        statement.bindText(3, entity.direction)
        statement.bindLong(4, entity.correctCount.toLong())
        statement.bindLong(5, entity.totalQuestions.toLong())
        statement.bindLong(6, entity.timestamp)
      }
    }
  }

  /**
   * The whole list goes in one transaction, so a failure rolls back every row of the batch. Ids
   * already present are skipped rather than overwritten, and an empty list writes nothing.
   */
  public override suspend fun insertInitialWords(words: List<WordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWordEntity.insert(_connection, words)
  }

  /**
   * Rewrites every column of the word, so the caller must pass the current values of fields it
   * does not mean to change. For example, passing isFavorite = false clears a favorite.
   */
  public override suspend fun upsertWord(word: WordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfWordEntity.insert(_connection, word)
  }

  /**
   * Goes through the OR REPLACE adapter, so repeating a search replaces its row instead of adding
   * a duplicate.
   */
  public override suspend fun insertRecentSearch(search: RecentSearchEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentSearchEntity.insert(_connection, search)
  }

  /**
   * Each call changes quiz_attempts, so observeQuizAttempts emits a fresh list after it.
   */
  public override suspend fun insertQuizAttempt(attempt: QuizAttemptEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuizAttemptEntity.insert(_connection, attempt)
  }

  /**
   * Emits the full word list sorted by oromoWord, and createFlow re-runs the query after any write
   * to dictionary_words. COLLATE NOCASE folds ASCII case before comparing: plain byte order would
   * put "Zz" before "aa", while NOCASE puts "aa" first.
   */
  public override fun observeAllWords(): Flow<List<WordEntity>> {
    val _sql: String = "SELECT * FROM dictionary_words ORDER BY oromoWord COLLATE NOCASE ASC"
    return createFlow(__db, false, arrayOf("dictionary_words")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query run rather than once per row.
        // getColumnIndexOrThrow throws if a column is missing, which fails the whole emission
        // instead of reading a wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOromoWord: Int = getColumnIndexOrThrow(_stmt, "oromoWord")
        val _columnIndexOfEnglishWord: Int = getColumnIndexOrThrow(_stmt, "englishWord")
        val _columnIndexOfSynonymsEn: Int = getColumnIndexOrThrow(_stmt, "synonymsEn")
        val _columnIndexOfPhonetic: Int = getColumnIndexOrThrow(_stmt, "phonetic")
        val _columnIndexOfPartOfSpeechOm: Int = getColumnIndexOrThrow(_stmt, "partOfSpeechOm")
        val _columnIndexOfPartOfSpeechEn: Int = getColumnIndexOrThrow(_stmt, "partOfSpeechEn")
        val _columnIndexOfDefinitionOm: Int = getColumnIndexOrThrow(_stmt, "definitionOm")
        val _columnIndexOfDefinitionEn: Int = getColumnIndexOrThrow(_stmt, "definitionEn")
        val _columnIndexOfExampleOm: Int = getColumnIndexOrThrow(_stmt, "exampleOm")
        val _columnIndexOfExampleEn: Int = getColumnIndexOrThrow(_stmt, "exampleEn")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCulturalNote: Int = getColumnIndexOrThrow(_stmt, "culturalNote")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMasteryLevel: Int = getColumnIndexOrThrow(_stmt, "masteryLevel")
        val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_stmt, "isUserAdded")
        // Stays empty when the table has no rows, so the Flow then emits an empty list rather than
        // null.
        val _result: MutableList<WordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOromoWord: String
          _tmpOromoWord = _stmt.getText(_columnIndexOfOromoWord)
          val _tmpEnglishWord: String
          _tmpEnglishWord = _stmt.getText(_columnIndexOfEnglishWord)
          val _tmpSynonymsEn: String
          _tmpSynonymsEn = _stmt.getText(_columnIndexOfSynonymsEn)
          val _tmpPhonetic: String
          _tmpPhonetic = _stmt.getText(_columnIndexOfPhonetic)
          val _tmpPartOfSpeechOm: String
          _tmpPartOfSpeechOm = _stmt.getText(_columnIndexOfPartOfSpeechOm)
          val _tmpPartOfSpeechEn: String
          _tmpPartOfSpeechEn = _stmt.getText(_columnIndexOfPartOfSpeechEn)
          val _tmpDefinitionOm: String
          _tmpDefinitionOm = _stmt.getText(_columnIndexOfDefinitionOm)
          val _tmpDefinitionEn: String
          _tmpDefinitionEn = _stmt.getText(_columnIndexOfDefinitionEn)
          val _tmpExampleOm: String
          _tmpExampleOm = _stmt.getText(_columnIndexOfExampleOm)
          val _tmpExampleEn: String
          _tmpExampleEn = _stmt.getText(_columnIndexOfExampleEn)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCulturalNote: String
          _tmpCulturalNote = _stmt.getText(_columnIndexOfCulturalNote)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          // Reverses the 0/1 encoding used by the binders: 0 gives false, and any other value
          // gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpMasteryLevel: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits of values outside the Int range.
          _tmpMasteryLevel = _stmt.getLong(_columnIndexOfMasteryLevel).toInt()
          val _tmpReviewCount: Int
          _tmpReviewCount = _stmt.getLong(_columnIndexOfReviewCount).toInt()
          val _tmpLastReviewedAt: Long
          _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          val _tmpIsUserAdded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUserAdded).toInt()
          _tmpIsUserAdded = _tmp_1 != 0
          _item = WordEntity(_tmpId,_tmpOromoWord,_tmpEnglishWord,_tmpSynonymsEn,_tmpPhonetic,_tmpPartOfSpeechOm,_tmpPartOfSpeechEn,_tmpDefinitionOm,_tmpDefinitionEn,_tmpExampleOm,_tmpExampleEn,_tmpCategoryId,_tmpCulturalNote,_tmpIsFavorite,_tmpMasteryLevel,_tmpReviewCount,_tmpLastReviewedAt,_tmpIsUserAdded)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement in finally, so it is released even when a column lookup or row
        // mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Maps rows exactly as observeAllWords does, but keeps only rows whose isFavorite equals 1.
   */
  public override fun observeFavoriteWords(): Flow<List<WordEntity>> {
    val _sql: String = "SELECT * FROM dictionary_words WHERE isFavorite = 1 ORDER BY oromoWord COLLATE NOCASE ASC"
    // Registers the whole dictionary_words table, so any write there re-runs this query. That
    // includes updateWordMastery on a word that is not a favorite.
    return createFlow(__db, false, arrayOf("dictionary_words")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOromoWord: Int = getColumnIndexOrThrow(_stmt, "oromoWord")
        val _columnIndexOfEnglishWord: Int = getColumnIndexOrThrow(_stmt, "englishWord")
        val _columnIndexOfSynonymsEn: Int = getColumnIndexOrThrow(_stmt, "synonymsEn")
        val _columnIndexOfPhonetic: Int = getColumnIndexOrThrow(_stmt, "phonetic")
        val _columnIndexOfPartOfSpeechOm: Int = getColumnIndexOrThrow(_stmt, "partOfSpeechOm")
        val _columnIndexOfPartOfSpeechEn: Int = getColumnIndexOrThrow(_stmt, "partOfSpeechEn")
        val _columnIndexOfDefinitionOm: Int = getColumnIndexOrThrow(_stmt, "definitionOm")
        val _columnIndexOfDefinitionEn: Int = getColumnIndexOrThrow(_stmt, "definitionEn")
        val _columnIndexOfExampleOm: Int = getColumnIndexOrThrow(_stmt, "exampleOm")
        val _columnIndexOfExampleEn: Int = getColumnIndexOrThrow(_stmt, "exampleEn")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCulturalNote: Int = getColumnIndexOrThrow(_stmt, "culturalNote")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMasteryLevel: Int = getColumnIndexOrThrow(_stmt, "masteryLevel")
        val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_stmt, "isUserAdded")
        val _result: MutableList<WordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOromoWord: String
          _tmpOromoWord = _stmt.getText(_columnIndexOfOromoWord)
          val _tmpEnglishWord: String
          _tmpEnglishWord = _stmt.getText(_columnIndexOfEnglishWord)
          val _tmpSynonymsEn: String
          _tmpSynonymsEn = _stmt.getText(_columnIndexOfSynonymsEn)
          val _tmpPhonetic: String
          _tmpPhonetic = _stmt.getText(_columnIndexOfPhonetic)
          val _tmpPartOfSpeechOm: String
          _tmpPartOfSpeechOm = _stmt.getText(_columnIndexOfPartOfSpeechOm)
          val _tmpPartOfSpeechEn: String
          _tmpPartOfSpeechEn = _stmt.getText(_columnIndexOfPartOfSpeechEn)
          val _tmpDefinitionOm: String
          _tmpDefinitionOm = _stmt.getText(_columnIndexOfDefinitionOm)
          val _tmpDefinitionEn: String
          _tmpDefinitionEn = _stmt.getText(_columnIndexOfDefinitionEn)
          val _tmpExampleOm: String
          _tmpExampleOm = _stmt.getText(_columnIndexOfExampleOm)
          val _tmpExampleEn: String
          _tmpExampleEn = _stmt.getText(_columnIndexOfExampleEn)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCulturalNote: String
          _tmpCulturalNote = _stmt.getText(_columnIndexOfCulturalNote)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpMasteryLevel: Int
          _tmpMasteryLevel = _stmt.getLong(_columnIndexOfMasteryLevel).toInt()
          val _tmpReviewCount: Int
          _tmpReviewCount = _stmt.getLong(_columnIndexOfReviewCount).toInt()
          val _tmpLastReviewedAt: Long
          _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          val _tmpIsUserAdded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUserAdded).toInt()
          _tmpIsUserAdded = _tmp_1 != 0
          _item = WordEntity(_tmpId,_tmpOromoWord,_tmpEnglishWord,_tmpSynonymsEn,_tmpPhonetic,_tmpPartOfSpeechOm,_tmpPartOfSpeechEn,_tmpDefinitionOm,_tmpDefinitionEn,_tmpExampleOm,_tmpExampleEn,_tmpCategoryId,_tmpCulturalNote,_tmpIsFavorite,_tmpMasteryLevel,_tmpReviewCount,_tmpLastReviewedAt,_tmpIsUserAdded)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read: the database is opened read-only and no transaction is started.
   */
  public override suspend fun getWordCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM dictionary_words"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so an empty table returns 0 from that row. The else
        // branch supplies 0 only if no row comes back at all.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRecentSearches(): Flow<List<RecentSearchEntity>> {
    // Only the 40 newest rows by timestamp are emitted, and older rows stay in the table. Rows
    // with equal timestamps have no defined order among themselves.
    val _sql: String = "SELECT * FROM recent_searches ORDER BY timestamp DESC LIMIT 40"
    return createFlow(__db, false, arrayOf("recent_searches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfQueryOrWordId: Int = getColumnIndexOrThrow(_stmt, "queryOrWordId")
        val _columnIndexOfDisplayTitle: Int = getColumnIndexOrThrow(_stmt, "displayTitle")
        val _columnIndexOfDisplaySubtitle: Int = getColumnIndexOrThrow(_stmt, "displaySubtitle")
        val _columnIndexOfWordId: Int = getColumnIndexOrThrow(_stmt, "wordId")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<RecentSearchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentSearchEntity
          val _tmpQueryOrWordId: String
          _tmpQueryOrWordId = _stmt.getText(_columnIndexOfQueryOrWordId)
          val _tmpDisplayTitle: String
          _tmpDisplayTitle = _stmt.getText(_columnIndexOfDisplayTitle)
          val _tmpDisplaySubtitle: String
          _tmpDisplaySubtitle = _stmt.getText(_columnIndexOfDisplaySubtitle)
          val _tmpWordId: String?
          if (_stmt.isNull(_columnIndexOfWordId)) {
            _tmpWordId = null
          } else {
            _tmpWordId = _stmt.getText(_columnIndexOfWordId)
          }
          val _tmpDirection: String
          _tmpDirection = _stmt.getText(_columnIndexOfDirection)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = RecentSearchEntity(_tmpQueryOrWordId,_tmpDisplayTitle,_tmpDisplaySubtitle,_tmpWordId,_tmpDirection,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeQuizAttempts(): Flow<List<QuizAttemptEntity>> {
    // Emits at most the 30 most recent attempts, newest first. Clearing the table makes the Flow
    // emit an empty list.
    val _sql: String = "SELECT * FROM quiz_attempts ORDER BY timestamp DESC LIMIT 30"
    return createFlow(__db, false, arrayOf("quiz_attempts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        val _columnIndexOfCorrectCount: Int = getColumnIndexOrThrow(_stmt, "correctCount")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<QuizAttemptEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuizAttemptEntity
          val _tmpId: Long
          // The key comes back as the Long the database stored, not the 0 that may have been
          // passed at insert time.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpDirection: String
          _tmpDirection = _stmt.getText(_columnIndexOfDirection)
          val _tmpCorrectCount: Int
          _tmpCorrectCount = _stmt.getLong(_columnIndexOfCorrectCount).toInt()
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = QuizAttemptEntity(_tmpId,_tmpCategoryId,_tmpDirection,_tmpCorrectCount,_tmpTotalQuestions,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only isFavorite, unlike upsertWord, which rewrites the whole row. An unknown wordId
   * matches no row and returns without error, but the write still re-runs both word Flows.
   */
  public override suspend fun updateFavoriteStatus(wordId: String, isFavorite: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE dictionary_words SET isFavorite = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isFavorite) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, wordId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The new masteryLevel replaces the old value, while reviewCount is incremented inside the SQL,
   * so no separate read is needed. For example, a row at level 2 with reviewCount 3, updated with
   * level 4, ends at level 4 with reviewCount 4 and the new lastReviewedAt.
   */
  public override suspend fun updateWordMastery(
    wordId: String,
    masteryLevel: Int,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE dictionary_words 
        |        SET masteryLevel = ?, 
        |            reviewCount = reviewCount + 1, 
        |            lastReviewedAt = ? 
        |        WHERE id = ?
        |        
    """.trimMargin()
    // The three placeholders are bound in the order they appear in the SQL: level, timestamp, id.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, masteryLevel.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 3
      _stmt.bindText(_argIndex, wordId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Has no WHERE clause, so every word's progress goes back to zero, while isFavorite, isUserAdded
   * and the word text stay as they are.
   */
  public override suspend fun resetAllMastery(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE dictionary_words SET masteryLevel = 0, reviewCount = 0, lastReviewedAt = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row whose queryOrWordId equals key. A key with no matching row changes nothing and
   * does not throw.
   */
  public override suspend fun deleteRecentSearch(key: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recent_searches WHERE queryOrWordId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every recent search in one statement, so observeRecentSearches then emits an empty
   * list.
   */
  public override suspend fun clearAllRecentSearches(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recent_searches"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes all quiz attempts, including those past the 30 that observeQuizAttempts shows.
   */
  public override suspend fun clearAllQuizAttempts(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM quiz_attempts"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns an empty list because every field maps straight to TEXT or INTEGER, with Booleans
   * encoded as 0/1 in the binders themselves.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
