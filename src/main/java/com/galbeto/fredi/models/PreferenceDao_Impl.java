/*
 * Stores and reads `Preferences` rows in the `preferences` table through Room. An insertion
 * adapter writes a row with INSERT OR REPLACE, and a deletion adapter removes a row by id. Each
 * write runs in its own transaction. `getPreference` binds a user id into a pooled query and wraps
 * it in ComputableLiveData, which re-runs the query whenever Room's invalidation tracker reports a
 * change to `preferences`.
 */
package com.galbeto.fredi.models;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.Set;

public class PreferenceDao_Impl implements PreferenceDao {
  /**
   * Shared by both adapters and the query, so all transactions and invalidation observers go
   * through this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPreferences;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPreferences;

  public PreferenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreferences = new EntityInsertionAdapter<Preferences>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a NULL id when the entity's id is still 0, rather than storing 0 as
        // the key; OR REPLACE overwrites any existing row that conflicts on a key.
        return "INSERT OR REPLACE INTO `preferences`(`id`,`user_id`,`min_age`,`max_age`,`gender`,`distance`,`marital_status`,`looking_for`,`children`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preferences value) {
        // Positions 1 to 9 follow the column list in createQuery. The int fields bind directly,
        // while each String field needs an explicit bindNull branch when it is absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUser_id());
        stmt.bindLong(3, value.getMin_age());
        stmt.bindLong(4, value.getMax_age());
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDistance());
        }
        if (value.getMarital_status() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMarital_status());
        }
        if (value.getLooking_for() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLooking_for());
        }
        if (value.getChildren() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChildren());
        }
      }
    };
    this.__deletionAdapterOfPreferences = new EntityDeletionOrUpdateAdapter<Preferences>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object play no part; an id
        // with no row deletes nothing.
        return "DELETE FROM `preferences` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preferences value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertNewPreference(final Preferences preferences) {
    // If insert throws, setTransactionSuccessful is skipped and the endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreferences.insert(preferences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePreferences(final Preferences preferences) {
    __db.beginTransaction();
    try {
      // handle runs the id-bound DELETE under the same commit-or-rollback pattern as
      // insertNewPreference.
      __deletionAdapterOfPreferences.handle(preferences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Preferences> getPreference(final int user_id) {
    final String _sql = "Select * from preferences where user_id==?";
    // The statement comes from Room's pool with one bind slot and is released only in finalize,
    // because compute may run the same bound statement many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    return new ComputableLiveData<Preferences>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Preferences compute() {
        // The observer is created on the first compute and only once. It is kept in a field
        // because the tracker holds it weakly, and without a strong reference updates would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("preferences") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to `preferences` triggers a recompute, not just a write to this user's
              // row.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are looked up by name, so the order of SELECT * columns does not matter.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfMinAge = _cursor.getColumnIndexOrThrow("min_age");
          final int _cursorIndexOfMaxAge = _cursor.getColumnIndexOrThrow("max_age");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfMaritalStatus = _cursor.getColumnIndexOrThrow("marital_status");
          final int _cursorIndexOfLookingFor = _cursor.getColumnIndexOrThrow("looking_for");
          final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("children");
          final Preferences _result;
          // Only the first matching row is read. When no row has this user_id, the LiveData emits
          // null.
          if(_cursor.moveToFirst()) {
            _result = new Preferences();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpUser_id;
            _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
            _result.setUser_id(_tmpUser_id);
            final int _tmpMin_age;
            _tmpMin_age = _cursor.getInt(_cursorIndexOfMinAge);
            _result.setMin_age(_tmpMin_age);
            final int _tmpMax_age;
            _tmpMax_age = _cursor.getInt(_cursorIndexOfMaxAge);
            _result.setMax_age(_tmpMax_age);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
            final String _tmpDistance;
            _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            _result.setDistance(_tmpDistance);
            final String _tmpMarital_status;
            _tmpMarital_status = _cursor.getString(_cursorIndexOfMaritalStatus);
            _result.setMarital_status(_tmpMarital_status);
            final String _tmpLooking_for;
            _tmpLooking_for = _cursor.getString(_cursorIndexOfLookingFor);
            _result.setLooking_for(_tmpLooking_for);
            final String _tmpChildren;
            _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
            _result.setChildren(_tmpChildren);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if a getter throws.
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
