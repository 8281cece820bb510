/*
 * Stores and reads `ProfileVisitor` rows in `profile_visits` over one RoomDatabase. A single
 * insertion adapter builds an INSERT OR REPLACE statement that both the single and the list insert
 * reuse, each in its own transaction. The two reads return ComputableLiveData objects. Each
 * registers an observer on `profile_visits` at its first compute and re-runs its pooled query
 * after any change to that table, so the visit list and the status-0 count refresh together.
 */
package com.galbeto.fredi.models;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProfileVisitDao_Impl implements ProfileVisitDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by insertNewProfile and insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProfileVisitor;

  public ProfileVisitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileVisitor = new EntityInsertionAdapter<ProfileVisitor>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, so an id of 0 is stored as 0 and a repeated id
        // replaces the earlier row.
        return "INSERT OR REPLACE INTO `profile_visits`(`id`,`age`,`status`,`name`,`profile_photo`,`marital_status`,`children`,`last_seen`,`token`,`date_of_birth`,`time`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileVisitor value) {
        // Bind positions 1 to 12 match the column list. The three int fields bind directly, while
        // the nullable Strings and the boxed Long time fall back to bindNull.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAge());
        stmt.bindLong(3, value.getStatus());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getProfile_photo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfile_photo());
        }
        if (value.getMarital_status() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarital_status());
        }
        if (value.getChildren() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChildren());
        }
        if (value.getLast_seen() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_seen());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
        if (value.getDate_of_birth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate_of_birth());
        }
        if (value.getTime() == null) {
          stmt.bindNull(11);
        } else {
          // getTime returns a boxed Long, so it is unboxed for bindLong only after the null check.
          stmt.bindLong(11, value.getTime());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreated_at());
        }
      }
    };
  }

  @Override
  public void insertNewProfile(final ProfileVisitor visitor) {
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfProfileVisitor.insert(visitor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ProfileVisitor> visitors) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure partway rolls back every row of the
      // batch; an empty list inserts nothing.
      __insertionAdapterOfProfileVisitor.insert(visitors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ProfileVisitor>> getAllVisits() {
    final String _sql = "Select * from profile_visits";
    // There are no bind arguments. The pooled statement stays acquired until finalize, so it
    // remains valid for every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ProfileVisitor>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProfileVisitor> compute() {
        // The observer is registered on the first compute only, and the field keeps the weakly
        // held observer alive as long as this LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("profile_visits") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on every recompute and returns a fresh list each time, not an updated copy of the
        // last one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profile_photo");
          final int _cursorIndexOfMaritalStatus = _cursor.getColumnIndexOrThrow("marital_status");
          final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("children");
          final int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("last_seen");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // The list is presized to the row count; an empty table yields an empty list rather than
          // null.
          final List<ProfileVisitor> _result = new ArrayList<ProfileVisitor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfileVisitor _item;
            _item = new ProfileVisitor();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpAge;
            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            _item.setAge(_tmpAge);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpProfile_photo;
            _tmpProfile_photo = _cursor.getString(_cursorIndexOfProfilePhoto);
            _item.setProfile_photo(_tmpProfile_photo);
            final String _tmpMarital_status;
            _tmpMarital_status = _cursor.getString(_cursorIndexOfMaritalStatus);
            _item.setMarital_status(_tmpMarital_status);
            final String _tmpChildren;
            _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
            _item.setChildren(_tmpChildren);
            final String _tmpLast_seen;
            _tmpLast_seen = _cursor.getString(_cursorIndexOfLastSeen);
            _item.setLast_seen(_tmpLast_seen);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item.setToken(_tmpToken);
            final String _tmpDate_of_birth;
            _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDate_of_birth(_tmpDate_of_birth);
            final Long _tmpTime;
            // The time column is checked with isNull so that a NULL stays null in the boxed Long
            // instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpCreated_at;
            _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreated_at(_tmpCreated_at);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once this ComputableLiveData is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Integer> getCount() {
    // count(*) yields exactly one row. For example, three visits with status 0 and two with status
    // 1 emit 3.
    final String _sql = "SELECT count(*) FROM profile_visits WHERE status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          // This observes the same table as getAllVisits, so one insert refreshes both the list
          // and the count.
          _observer = new InvalidationTracker.Observer("profile_visits") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the single count column of the result.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
    }.getLiveData();
  }
}
