/*
 * Provides the concrete database that creates or checks the Lecture table, tracks writes to it,
 * lazily creates the lecture DAO, and can wipe all data. On open, the RoomOpenHelper built in
 * createOpenHelper uses the two hash strings to decide whether to create tables or validate an
 * existing schema. onOpen records the database and starts invalidation tracking before any user
 * callbacks run, so those callbacks see a ready database.
 */
package com.garritec.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.garritec.dao.LectureDao;
import com.garritec.dao.LectureDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class UworldRoomDatabase_Impl extends UworldRoomDatabase {
  /**
   * Caches the DAO. volatile lets the unlocked fast path in lectureDao see a fully built instance.
   */
  private volatile LectureDao _lectureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key lets the same lectureId appear once per subscription. The
        // DAO's insert conflict and delete match both rely on this pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lecture` (`lectureId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `sectionName` TEXT, `superDivisionId` INTEGER NOT NULL, `superDivisionName` TEXT, `superDivisionSequenceId` INTEGER NOT NULL, `subDivisionId` INTEGER NOT NULL, `subDivisionName` TEXT, `totalTimeSpentInSeconds` INTEGER NOT NULL, `isCramCourseLecture` INTEGER NOT NULL, `sequenceId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `isDownLoaded` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`lectureId`, `subscriptionId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash string passed first to RoomOpenHelper below. A different stored
        // hash on a later open signals that the schema has changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"deff87ef9e754e3fd60b90408987a0d9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Lecture`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded before tracking starts and before callbacks run, so both can
        // use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLecture = new HashMap<String, TableInfo.Column>(14);
        // The last argument is the column's position in the primary key, with 0 meaning not part
        // of it. Here lectureId is 1 and subscriptionId is 2.
        _columnsLecture.put("lectureId", new TableInfo.Column("lectureId", "INTEGER", true, 1));
        _columnsLecture.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0));
        _columnsLecture.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0));
        _columnsLecture.put("superDivisionId", new TableInfo.Column("superDivisionId", "INTEGER", true, 0));
        _columnsLecture.put("superDivisionName", new TableInfo.Column("superDivisionName", "TEXT", false, 0));
        _columnsLecture.put("superDivisionSequenceId", new TableInfo.Column("superDivisionSequenceId", "INTEGER", true, 0));
        _columnsLecture.put("subDivisionId", new TableInfo.Column("subDivisionId", "INTEGER", true, 0));
        _columnsLecture.put("subDivisionName", new TableInfo.Column("subDivisionName", "TEXT", false, 0));
        _columnsLecture.put("totalTimeSpentInSeconds", new TableInfo.Column("totalTimeSpentInSeconds", "INTEGER", true, 0));
        _columnsLecture.put("isCramCourseLecture", new TableInfo.Column("isCramCourseLecture", "INTEGER", true, 0));
        _columnsLecture.put("sequenceId", new TableInfo.Column("sequenceId", "INTEGER", true, 0));
        _columnsLecture.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 2));
        _columnsLecture.put("isDownLoaded", new TableInfo.Column("isDownLoaded", "INTEGER", true, 0));
        _columnsLecture.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLecture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLecture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLecture = new TableInfo("Lecture", _columnsLecture, _foreignKeysLecture, _indicesLecture);
        final TableInfo _existingLecture = TableInfo.read(_db, "Lecture");
        // Any difference in columns, types, nullability or key order between this expected shape
        // and the table on disk throws, which stops the open.
        if (! _infoLecture.equals(_existingLecture)) {
          throw new IllegalStateException("Migration didn't properly handle Lecture(com.garritec.bean.Lecture).\n"
                  + " Expected:\n" + _infoLecture + "\n"
                  + " Found:\n" + _existingLecture);
        }
      }
    }, "deff87ef9e754e3fd60b90408987a0d9", "1c4aee4c958f93ac0295b92e426a3df8");
    // The helper takes its file name from the configuration, so it opens the file named in the
    // builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to Lecture are tracked so that observers of the table can be told when it changes.
    return new InvalidationTracker(this, "Lecture");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction, so a failure rolls the deletion back.
      _db.execSQL("DELETE FROM `Lecture`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is run. VACUUM then runs only when no
      // enclosing transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LectureDao lectureDao() {
    // The fast path returns the cached DAO without locking. The synchronized re-check guarantees
    // only one LectureDao_Impl is created.
    if (_lectureDao != null) {
      return _lectureDao;
    } else {
      synchronized(this) {
        if(_lectureDao == null) {
          _lectureDao = new LectureDao_Impl(this);
        }
        return _lectureDao;
      }
    }
  }
}
