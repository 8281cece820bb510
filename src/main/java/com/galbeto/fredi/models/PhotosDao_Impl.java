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

/**
 * Room DAO for the `photos` table. Its reads are LiveData that recompute whenever `photos`
 * changes.
 */
public class PhotosDao_Impl implements PhotosDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfPhotos;

    public PhotosDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPhotos = new EntityInsertionAdapter<Photos>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind positions below: `id` is 1, `images` is 2
                // and `user_id` is 3.
                return "INSERT OR REPLACE INTO `photos`(`id`,`images`,`user_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Photos photos) {
                supportSQLiteStatement.bindLong(1, photos.getId());
                // Only `images` can be null, and a null is stored as SQL NULL. The two int fields
                // are bound directly.
                if (photos.getImages() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, photos.getImages());
                }
                supportSQLiteStatement.bindLong(3, photos.getUser_id());
            }
        };
    }

    @Override
    public void insertNewPhoto(Photos photos) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPhotos.insert(photos);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(List<Photos> list) {
        // The whole list is written in one transaction. An exception on any row rolls back all of
        // them.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPhotos.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Photos>> getAllPhotos() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from photos", 0);
        return new ComputableLiveData<List<Photos>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Photos> compute() {
                if (this._observer == null) {
                    // The observer is keyed to the table name `photos`. It must match the entity's
                    // table name or changes will not trigger a recompute.
                    this._observer = new InvalidationTracker.Observer("photos") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> set) {
                            invalidate();
                        }
                    };
                    PhotosDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor query = PhotosDao_Impl.this.__db.query(acquire);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("images");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("user_id");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list.
                    ArrayList<Photos> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Photos photos = new Photos();
                        photos.setId(query.getInt(columnIndexOrThrow));
                        photos.setImages(query.getString(columnIndexOrThrow2));
                        photos.setUser_id(query.getInt(columnIndexOrThrow3));
                        arrayList.add(photos);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Integer> getCount() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM photos", 0);
        return new ComputableLiveData<Integer>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("photos") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> set) {
                            invalidate();
                        }
                    };
                    PhotosDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor query = PhotosDao_Impl.this.__db.query(acquire);
                try {
                    // count(*) always returns one row, so an empty table gives 0, not null.
                    return query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        }.getLiveData();
    }
}
