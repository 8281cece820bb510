/*
 * Implements UserDao against the users table with Room's runtime pieces. An insertion adapter and
 * a deletion adapter each hold their SQL and bind a User's fields to it. Each write method wraps
 * one adapter call in a transaction. Each read builds a ComputableLiveData that runs its query
 * when first needed and registers an invalidation observer, so any change to users reruns it.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room access to the users table, written by hand in the shape of the generated DAOs beside it.
 * Writes run in their own transaction; reads are LiveData that recompute when users changes.
 */
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Reuses its compiled INSERT across calls, binding each User through bind below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Deletes by id alone, so only the id of the passed User matters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match the bind indices below: index 1 is id, 5 is age, and the
        // rest are strings in the order listed.
        return "INSERT OR REPLACE INTO `users`(`id`,`name`,`email`,`password`,`age`,`profile_photo`,`about`,`occupation`,`education`,`marital_status`,`children`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Ints go through bindLong and strings through the null-aware helper, so a user with no
        // name stores NULL there.
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getEmail());
        bindString(stmt, 4, value.getPassword());
        stmt.bindLong(5, value.getAge());
        bindString(stmt, 6, value.getProfile_photo());
        bindString(stmt, 7, value.getAbout());
        bindString(stmt, 8, value.getOccupation());
        bindString(stmt, 9, value.getEducation());
        bindString(stmt, 10, value.getMarital_status());
        bindString(stmt, 11, value.getChildren());
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // bindString rejects null, so a null string is bound as SQL NULL.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final List<User> users) {
    // The transaction makes a list insert all-or-nothing: if one row throws, endTransaction rolls
    // back the rows before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      // Only reached when the insert did not throw; without it, endTransaction would roll the work
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNewUser(final User user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final User user) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this user's id; an id that is not stored deletes nothing and
      // raises no error.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<User>> getAllUsers() {
    // There are no bind arguments, so the statement is acquired with 0 slots; it is released only
    // when this LiveData holder is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from users", 0);
    return new ComputableLiveData<List<User>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<User> compute() {
        // The observer is created on the first compute and reused after that, so repeated
        // recomputes never register it twice.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("users") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer stays registered only while the _observer field keeps it reachable,
          // which ties it to this LiveData holder.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looked up by name once before the loop; a column missing from the result would throw
          // here rather than on each row.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
          final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profile_photo");
          final int _cursorIndexOfAbout = _cursor.getColumnIndexOrThrow("about");
          final int _cursorIndexOfOccupation = _cursor.getColumnIndexOrThrow("occupation");
          final int _cursorIndexOfEducation = _cursor.getColumnIndexOrThrow("education");
          final int _cursorIndexOfMaritalStatus = _cursor.getColumnIndexOrThrow("marital_status");
          final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("children");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item = new User();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
            _item.setAge(_cursor.getInt(_cursorIndexOfAge));
            _item.setProfile_photo(_cursor.getString(_cursorIndexOfProfilePhoto));
            _item.setAbout(_cursor.getString(_cursorIndexOfAbout));
            _item.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
            _item.setEducation(_cursor.getString(_cursorIndexOfEducation));
            _item.setMarital_status(_cursor.getString(_cursorIndexOfMaritalStatus));
            _item.setChildren(_cursor.getString(_cursorIndexOfChildren));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's shared pool once the holder is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Integer> getCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM users", 0);
    return new ComputableLiveData<Integer>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("users") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // count(*) with no GROUP BY yields exactly one non-null row, so this returns the row
          // count, or 0 for an empty table.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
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
