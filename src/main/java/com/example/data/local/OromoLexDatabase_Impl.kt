/*
 * Implements OromoLexDatabase for Room. The open delegate creates the three tables in a new
 * database, checks when the database opens that each table still matches its entity's columns, and
 * starts change tracking. The invalidation tracker built here watches the same three tables, which
 * lets the Flow queries of DictionaryDao emit again after writes. clearAllTables, the
 * type-converter map and the empty auto-migration hooks supply the rest of what Room asks for.
 * dictionaryDao hands out one lazily built DAO per database object.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = ["Removal", "UNCHECKED_CAST"])
public class OromoLexDatabase_Impl : OromoLexDatabase() {
  /**
   * lazy builds DictionaryDao_Impl on the first dictionaryDao() call and reuses it afterwards; the
   * default lazy mode is synchronized, so concurrent first calls still share one instance.
   */
  private val _dictionaryDao: Lazy<DictionaryDao> = lazy {
    DictionaryDao_Impl(this)
  }


  override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 here must equal the @Database version. The first hash is also written into
    // room_master_table when the tables are created, and Room compares the two on open to catch a
    // schema that changed without a version bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "c2fa7f650dc89b55c076c86954974225", "2b52e0f3270e98a08a74f905be408a3e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL, and the Boolean fields isFavorite and isUserAdded are stored
        // as INTEGER. id is the only key and no index exists, so ordering by oromoWord sorts the
        // whole table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dictionary_words` (`id` TEXT NOT NULL, `oromoWord` TEXT NOT NULL, `englishWord` TEXT NOT NULL, `synonymsEn` TEXT NOT NULL, `phonetic` TEXT NOT NULL, `partOfSpeechOm` TEXT NOT NULL, `partOfSpeechEn` TEXT NOT NULL, `definitionOm` TEXT NOT NULL, `definitionEn` TEXT NOT NULL, `exampleOm` TEXT NOT NULL, `exampleEn` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `culturalNote` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `masteryLevel` INTEGER NOT NULL, `reviewCount` INTEGER NOT NULL, `lastReviewedAt` INTEGER NOT NULL, `isUserAdded` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // queryOrWordId as primary key is what gives the REPLACE insert for recent searches its
        // conflict.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`queryOrWordId` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `displaySubtitle` TEXT NOT NULL, `wordId` TEXT, `direction` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`queryOrWordId`))")
        // Because of AUTOINCREMENT, ids are not reused after deletion. After five attempts and
        // clearAllQuizAttempts, the next attempt gets id 6, not 1.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quiz_attempts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT NOT NULL, `direction` TEXT NOT NULL, `correctCount` INTEGER NOT NULL, `totalQuestions` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, overwritten with the
        // same hash each time the tables are created.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2fa7f650dc89b55c076c86954974225')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the three entity tables are dropped; room_master_table is left in place. Room runs
        // this on destructive fallback before createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `dictionary_words`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_searches`")
        connection.execSQL("DROP TABLE IF EXISTS `quiz_attempts`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Without this step the tracker cannot see writes on this connection, and the observing
        // Flows would not refresh.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes the triggers Room keeps for full-text search tables before any migration step
        // runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Expected columns for dictionary_words. Each Column gives the name, the SQL type, a
        // not-null flag, the position in the primary key (1 for id, 0 for columns outside the
        // key), no default value, and its origin.
        val _columnsDictionaryWords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDictionaryWords.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("oromoWord", TableInfo.Column("oromoWord", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("englishWord", TableInfo.Column("englishWord", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("synonymsEn", TableInfo.Column("synonymsEn", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("phonetic", TableInfo.Column("phonetic", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("partOfSpeechOm", TableInfo.Column("partOfSpeechOm", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("partOfSpeechEn", TableInfo.Column("partOfSpeechEn", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("definitionOm", TableInfo.Column("definitionOm", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("definitionEn", TableInfo.Column("definitionEn", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("exampleOm", TableInfo.Column("exampleOm", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("exampleEn", TableInfo.Column("exampleEn", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("culturalNote", TableInfo.Column("culturalNote", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("masteryLevel", TableInfo.Column("masteryLevel", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("reviewCount", TableInfo.Column("reviewCount", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("lastReviewedAt", TableInfo.Column("lastReviewedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryWords.put("isUserAdded", TableInfo.Column("isUserAdded", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDictionaryWords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDictionaryWords: MutableSet<TableInfo.Index> = mutableSetOf()
        // No foreign keys or indices are expected, so an index added to the live table would also
        // count as a mismatch.
        val _infoDictionaryWords: TableInfo = TableInfo("dictionary_words",
            _columnsDictionaryWords, _foreignKeysDictionaryWords, _indicesDictionaryWords)
        val _existingDictionaryWords: TableInfo = read(connection, "dictionary_words")
        // TableInfo equality compares columns, foreign keys and indices. On the first mismatch the
        // method returns at once with an expected/found message, so later tables are not checked
        // and Room fails the open.
        if (!_infoDictionaryWords.equals(_existingDictionaryWords)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |dictionary_words(com.example.data.local.WordEntity).
              | Expected:
              |${_infoDictionaryWords}
              | Found:
              |${_existingDictionaryWords}
              """.trimMargin())
        }
        val _columnsRecentSearches: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecentSearches.put("queryOrWordId", TableInfo.Column("queryOrWordId", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentSearches.put("displayTitle", TableInfo.Column("displayTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentSearches.put("displaySubtitle", TableInfo.Column("displaySubtitle", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // wordId is the only nullable column in the three tables, matching its plain TEXT
        // declaration. Making it non-null in the entity without a migration would fail this check.
        _columnsRecentSearches.put("wordId", TableInfo.Column("wordId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentSearches.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentSearches.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentSearches: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecentSearches: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentSearches: TableInfo = TableInfo("recent_searches", _columnsRecentSearches,
            _foreignKeysRecentSearches, _indicesRecentSearches)
        val _existingRecentSearches: TableInfo = read(connection, "recent_searches")
        if (!_infoRecentSearches.equals(_existingRecentSearches)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |recent_searches(com.example.data.local.RecentSearchEntity).
              | Expected:
              |${_infoRecentSearches}
              | Found:
              |${_existingRecentSearches}
              """.trimMargin())
        }
        val _columnsQuizAttempts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is INTEGER with primary-key position 1, matching the AUTOINCREMENT column of
        // quiz_attempts.
        _columnsQuizAttempts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizAttempts.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizAttempts.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizAttempts.put("correctCount", TableInfo.Column("correctCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizAttempts.put("totalQuestions", TableInfo.Column("totalQuestions", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizAttempts.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuizAttempts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuizAttempts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuizAttempts: TableInfo = TableInfo("quiz_attempts", _columnsQuizAttempts,
            _foreignKeysQuizAttempts, _indicesQuizAttempts)
        val _existingQuizAttempts: TableInfo = read(connection, "quiz_attempts")
        if (!_infoQuizAttempts.equals(_existingQuizAttempts)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |quiz_attempts(com.example.data.local.QuizAttemptEntity).
              | Expected:
              |${_infoQuizAttempts}
              | Found:
              |${_existingQuizAttempts}
              """.trimMargin())
        }
        // Reached only when all three tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty: no table here has a full-text shadow table and no view reads from
    // these tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only these three table names can trigger re-emission of the DAO's Flow queries.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "dictionary_words",
        "recent_searches", "quiz_attempts")
  }

  public override fun clearAllTables() {
    // Deletes every row from the three tables. The false flag fits the empty foreign-key sets
    // declared above.
    super.performClear(false, "dictionary_words", "recent_searches", "quiz_attempts")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Room expects one entry per DAO; the converter list for DictionaryDao is taken from
    // DictionaryDao_Impl.
    _typeConvertersMap.put(DictionaryDao::class, DictionaryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so the returned set is empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // With no auto-migrations, an upgrade past version 1 relies on hand-written migrations or on
    // the destructive fallback set up in getInstance.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call on the same database object returns the same DAO instance.
   */
  public override fun dictionaryDao(): DictionaryDao = _dictionaryDao.value
}
