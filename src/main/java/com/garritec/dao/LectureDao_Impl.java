/*
 * Persists and reads Lecture rows in a single SQLite table keyed by lectureId plus subscriptionId.
 * The constructor builds one insertion adapter and one deletion adapter, which `insert` and
 * `delete` run inside a transaction on the calling thread. The two queries bind their subscription
 * id at once but run only when the returned Maybe is subscribed, and they re-run on each
 * subscription. Booleans are written as 1/0 and read back as nonzero = true, so writes and reads
 * have to stay in step with the table's column list.
 */
package com.garritec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.garritec.bean.Lecture;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class LectureDao_Impl implements LectureDao {
  /**
   * Supplies the transactions and cursors used by both adapters and both queries.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and reuses it for every `insert` call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLecture;

  /**
   * Deletes by the two key columns only, so the other fields of the Lecture passed in do not
   * matter.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLecture;

  public LectureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLecture = new EntityInsertionAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a second row with the same lectureId and subscriptionId fails with a
        // constraint error instead of replacing the first row.
        return "INSERT OR ABORT INTO `Lecture`(`lectureId`,`sectionId`,`sectionName`,`superDivisionId`,`superDivisionName`,`superDivisionSequenceId`,`subDivisionId`,`subDivisionName`,`totalTimeSpentInSeconds`,`isCramCourseLecture`,`sequenceId`,`subscriptionId`,`isDownLoaded`,`isLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        // Bind positions 1 to 14 follow the column list in the INSERT text, so reordering either
        // one without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getLectureId());
        stmt.bindLong(2, value.getSectionId());
        // Nullable text columns get an explicit NULL bind, because binding a null String directly
        // is rejected.
        if (value.getSectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionName());
        }
        stmt.bindLong(4, value.getSuperDivisionId());
        if (value.getSuperDivisionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuperDivisionName());
        }
        stmt.bindLong(6, value.getSuperDivisionSequenceId());
        stmt.bindLong(7, value.getSubDivisionId());
        if (value.getSubDivisionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubDivisionName());
        }
        stmt.bindLong(9, value.getTotalTimeSpentInSeconds());
        final int _tmp;
        // Booleans are stored as 1 or 0, so a locked lecture writes 1 into position 14.
        _tmp = value.isCramCourseLecture() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        stmt.bindLong(11, value.getSequenceId());
        stmt.bindLong(12, value.getSubscriptionId());
        final int _tmp_1;
        _tmp_1 = value.isDownLoaded() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
      }
    };
    this.__deletionAdapterOfLecture = new EntityDeletionOrUpdateAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // The two key columns are matched together, so a lecture with the same id under another
        // subscription is left alone.
        return "DELETE FROM `Lecture` WHERE `lectureId` = ? AND `subscriptionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        stmt.bindLong(1, value.getLectureId());
        stmt.bindLong(2, value.getSubscriptionId());
      }
    };
  }

  @Override
  public void insert(Lecture lecture) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back. The exception then reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLecture.insert(lecture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Lecture lecture) {
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so deleting a lecture with no matching row is silent.
      __deletionAdapterOfLecture.handle(lecture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Lecture>> getAllDownloadedLectures(final int subId) {
    // Rows are filtered on subscriptionId alone.
    final String _sql = "SELECT * from lecture where subscriptionId = ? ";
    // The statement is taken from a shared pool with one argument slot. It is bound now, so later
    // subscriptions reuse the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subId);
    // The query is deferred until subscription and runs on the subscriber's thread. The callable
    // never returns null, so the Maybe always emits a list, which is empty when no rows match,
    // rather than completing without a value.
    return Maybe.fromCallable(new Callable<List<Lecture>>() {
      @Override
      public List<Lecture> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once by name before the loop. A missing column throws
          // IllegalArgumentException, which reaches the subscriber as an error.
          final int _cursorIndexOfLectureId = _cursor.getColumnIndexOrThrow("lectureId");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSuperDivisionId = _cursor.getColumnIndexOrThrow("superDivisionId");
          final int _cursorIndexOfSuperDivisionName = _cursor.getColumnIndexOrThrow("superDivisionName");
          final int _cursorIndexOfSuperDivisionSequenceId = _cursor.getColumnIndexOrThrow("superDivisionSequenceId");
          final int _cursorIndexOfSubDivisionId = _cursor.getColumnIndexOrThrow("subDivisionId");
          final int _cursorIndexOfSubDivisionName = _cursor.getColumnIndexOrThrow("subDivisionName");
          final int _cursorIndexOfTotalTimeSpentInSeconds = _cursor.getColumnIndexOrThrow("totalTimeSpentInSeconds");
          final int _cursorIndexOfIsCramCourseLecture = _cursor.getColumnIndexOrThrow("isCramCourseLecture");
          final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequenceId");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
          final int _cursorIndexOfIsDownLoaded = _cursor.getColumnIndexOrThrow("isDownLoaded");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("isLocked");
          // Capacity is taken from the row count, so the list does not grow while filling.
          final List<Lecture> _result = new ArrayList<Lecture>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Lecture _item;
            _item = new Lecture();
            final int _tmpLectureId;
            _tmpLectureId = _cursor.getInt(_cursorIndexOfLectureId);
            _item.setLectureId(_tmpLectureId);
            final int _tmpSectionId;
            _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            _item.setSectionId(_tmpSectionId);
            final String _tmpSectionName;
            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            _item.setSectionName(_tmpSectionName);
            final int _tmpSuperDivisionId;
            _tmpSuperDivisionId = _cursor.getInt(_cursorIndexOfSuperDivisionId);
            _item.setSuperDivisionId(_tmpSuperDivisionId);
            final String _tmpSuperDivisionName;
            _tmpSuperDivisionName = _cursor.getString(_cursorIndexOfSuperDivisionName);
            _item.setSuperDivisionName(_tmpSuperDivisionName);
            final int _tmpSuperDivisionSequenceId;
            _tmpSuperDivisionSequenceId = _cursor.getInt(_cursorIndexOfSuperDivisionSequenceId);
            _item.setSuperDivisionSequenceId(_tmpSuperDivisionSequenceId);
            final int _tmpSubDivisionId;
            _tmpSubDivisionId = _cursor.getInt(_cursorIndexOfSubDivisionId);
            _item.setSubDivisionId(_tmpSubDivisionId);
            final String _tmpSubDivisionName;
            _tmpSubDivisionName = _cursor.getString(_cursorIndexOfSubDivisionName);
            _item.setSubDivisionName(_tmpSubDivisionName);
            final long _tmpTotalTimeSpentInSeconds;
            _tmpTotalTimeSpentInSeconds = _cursor.getLong(_cursorIndexOfTotalTimeSpentInSeconds);
            _item.setTotalTimeSpentInSeconds(_tmpTotalTimeSpentInSeconds);
            final boolean _tmpIsCramCourseLecture;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCramCourseLecture);
            // Any nonzero value reads as true, mirroring the 1/0 written by the insertion adapter.
            _tmpIsCramCourseLecture = _tmp != 0;
            _item.setCramCourseLecture(_tmpIsCramCourseLecture);
            final int _tmpSequenceId;
            _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
            _item.setSequenceId(_tmpSequenceId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            _item.setSubscriptionId(_tmpSubscriptionId);
            final boolean _tmpIsDownLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownLoaded);
            _tmpIsDownLoaded = _tmp_1 != 0;
            _item.setDownLoaded(_tmpIsDownLoaded);
            final boolean _tmpIsLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_2 != 0;
            _item.setLocked(_tmpIsLocked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Integer>> getDownloadedLectureIds(final int subscriptionId) {
    // Only one column is selected, so each row is read by index 0.
    final String _sql = "SELECT lectureId from lecture where subscriptionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscriptionId);
    return Maybe.fromCallable(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // A null row yields a null element, which keeps the list one-to-one with the rows.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
