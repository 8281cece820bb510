/*
 * Implements PhotosDao on a Room database. It writes Photos rows through one insert-or-replace
 * adapter, and each write runs in its own transaction. Each read acquires a pooled query once and
 * wraps it in a ComputableLiveData. On the first compute, that wrapper registers a weak observer
 * on the photos table, so any later change to the table runs the query again. The statement goes
 * back to the pool only when the wrapper is finalized.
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

public class PhotosDao_Impl implements PhotosDao {
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and shared by both insert methods; its three placeholders
     * follow the column order of its INSERT text.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPhotos;

    public PhotosDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhotos = new EntityInsertionAdapter<Photos>(__db) {
            @Override
            public String createQuery() {
                // A row that collides with an existing row on a primary or unique key replaces it
                // instead of failing, which matches the REPLACE strategy declared on the
                // interface.
                return "INSERT OR REPLACE INTO `photos`(`id`,`images`,`user_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Photos photos) {
                // id, images and user_id bind to positions 1, 2 and 3; images is the only column
                // that can be NULL.
                stmt.bindLong(1, photos.getId());
                if (photos.getImages() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, photos.getImages());
                }
                stmt.bindLong(3, photos.getUser_id());
            }
        };
    }

    @Override
    public void insertNewPhoto(Photos photos) {
        this.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
            this.__insertionAdapterOfPhotos.insert(photos);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(List<Photos> list) {
        this.__db.beginTransaction();
        try {
            // The whole list commits or rolls back together; an empty list commits without
            // changes.
            this.__insertionAdapterOfPhotos.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Photos>> getAllPhotos() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from photos", 0);
        return new ComputableLiveData<List<Photos>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Photos> compute() {
                if (this._observer == null) {
                    // Created only on the first compute and kept in a field, because the tracker
                    // holds it weakly; it calls invalidate so the list is recomputed after any
                    // write to photos.
                    this._observer = new InvalidationTracker.Observer("photos") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    PhotosDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = PhotosDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
                    int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    // Sized to the row count; an empty table yields an empty list.
                    ArrayList<Photos> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Photos photos = new Photos();
                        photos.setId(_cursor.getInt(_cursorIndexOfId));
                        photos.setImages(_cursor.getString(_cursorIndexOfImages));
                        photos.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
                        _result.add(photos);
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

    @Override
    public LiveData<Integer> getCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM photos", 0);
        return new ComputableLiveData<Integer>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("photos") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    PhotosDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = PhotosDao_Impl.this.__db.query(_statement);
                try {
                    // count(*) always returns one row, so this gives 0 or more; null appears only
                    // for an empty cursor or a NULL value.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query when the wrapper is collected; until then every
                // recompute reuses it.
                _statement.release();
            }
        }.getLiveData();
    }
}
