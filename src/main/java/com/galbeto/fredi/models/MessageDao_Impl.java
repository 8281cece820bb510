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
 * Room DAO for the `Message` table. Each read returns LiveData that re-runs its query whenever the
 * `Message` table changes. Each write runs inside its own transaction on `__db`.
 */
public class MessageDao_Impl implements MessageDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfMessage;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;

    public MessageDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // The order of the bind calls below must match the column list of the INSERT statement,
        // position for position.
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a unique or primary key overwrites the
                // stored row instead of failing. Re-inserting a known message therefore updates it
                // in place.
                return "INSERT OR REPLACE INTO `Message`(`id`,`thread_id`,`sender_profile`,`receiver_profile`,`uuid`,`is_sent`,`unread`,`created_at`,`sender_name`,`receiver_name`,`type`,`message`,`receiver_id`,`sender_id`,`time`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Message message) {
                // Positions are 1-based and follow the column list above, so `id` is 1 and
                // `status` is 16. Adding or reordering a column means changing both the SQL and
                // every index here.
                supportSQLiteStatement.bindLong(1, message.getId());
                supportSQLiteStatement.bindLong(2, message.getThread_id());
                // Object-typed String fields may be null and are bound as SQL NULL. The numeric
                // getters are bound directly, with no null check.
                if (message.getSender_profile() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, message.getSender_profile());
                }
                if (message.getReceiver_profile() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, message.getReceiver_profile());
                }
                if (message.getUuid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, message.getUuid());
                }
                supportSQLiteStatement.bindLong(6, message.getIs_sent());
                supportSQLiteStatement.bindLong(7, message.getUnread());
                if (message.getCreated_at() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, message.getCreated_at());
                }
                if (message.getSender_name() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, message.getSender_name());
                }
                if (message.getReceiver_name() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, message.getReceiver_name());
                }
                supportSQLiteStatement.bindLong(11, message.getType());
                if (message.getMessage() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, message.getMessage());
                }
                supportSQLiteStatement.bindLong(13, message.getReceiver_id());
                supportSQLiteStatement.bindLong(14, message.getSender_id());
                supportSQLiteStatement.bindLong(15, message.getTime());
                supportSQLiteStatement.bindLong(16, message.getStatus());
            }
        };
        // Deletes match on `uuid` alone, so every row sharing that uuid is removed and the other
        // fields of the passed Message are ignored.
        this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Message` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Message message) {
                // A null uuid binds NULL. `uuid = NULL` is never true in SQL, so such a message
                // deletes nothing.
                if (message.getUuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, message.getUuid());
                }
            }
        };
    }

    @Override
    public void insertNewMessage(Message message) {
        // The transaction runs begin, work, then mark success. endTransaction in finally commits
        // only if setTransactionSuccessful was reached; an exception rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMessage.insert(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(List<Message> list) {
        this.__db.beginTransaction();
        try {
            // The whole list is written in one transaction, so either every row lands or, on an
            // exception, none do. An empty list commits an empty transaction.
            this.__insertionAdapterOfMessage.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteMessage(Message message) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfMessage.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Message>> getAllMessage() {
        // The statement is taken from Room's shared pool and is only handed back in finalize
        // below. It is reused for every recompute of this LiveData.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from Message", 0);
        return new ComputableLiveData<List<Message>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Message> compute() {
                // The observer is registered lazily on the first compute, that is, when the
                // LiveData first becomes active, and only once per instance.
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> set) {
                            // invalidate() marks the cached list stale so compute runs again and
                            // the new list is posted to observers.
                            invalidate();
                        }
                    };
                    // The tracker keeps only a weak reference. The `_observer` field is what keeps
                    // the observer alive as long as this LiveData is reachable.
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor query = MessageDao_Impl.this.__db.query(acquire);
                try {
                    // Columns are looked up by name, so the order of `*` does not matter. A column
                    // missing from the result makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("thread_id");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("sender_profile");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("receiver_profile");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("uuid");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("is_sent");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("unread");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("created_at");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("sender_name");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("receiver_name");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("type");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("message");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("receiver_id");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("sender_id");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("time");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("status");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list rather than null.
                    ArrayList<Message> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Message message = new Message();
                        // Every field except `time` is read with getInt, so values outside the int
                        // range are narrowed. `time` is read with getLong.
                        message.setId(query.getInt(columnIndexOrThrow));
                        message.setThread_id(query.getInt(columnIndexOrThrow2));
                        message.setSender_profile(query.getString(columnIndexOrThrow3));
                        message.setReceiver_profile(query.getString(columnIndexOrThrow4));
                        message.setUuid(query.getString(columnIndexOrThrow5));
                        message.setIs_sent(query.getInt(columnIndexOrThrow6));
                        message.setUnread(query.getInt(columnIndexOrThrow7));
                        message.setCreated_at(query.getString(columnIndexOrThrow8));
                        message.setSender_name(query.getString(columnIndexOrThrow9));
                        message.setReceiver_name(query.getString(columnIndexOrThrow10));
                        message.setType(query.getInt(columnIndexOrThrow11));
                        message.setMessage(query.getString(columnIndexOrThrow12));
                        message.setReceiver_id(query.getInt(columnIndexOrThrow13));
                        message.setSender_id(query.getInt(columnIndexOrThrow14));
                        message.setTime(query.getLong(columnIndexOrThrow15));
                        message.setStatus(query.getInt(columnIndexOrThrow16));
                        arrayList.add(message);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed in finally so it is released even when a column lookup
                    // or a read throws.
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                // This returns the pooled statement only when the LiveData holder is
                // garbage-collected, not when observers detach.
                acquire.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Integer> getCount() {
        // This counts only rows whose `status` is 0 across all threads.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM Message WHERE status = 0", 0);
        return new ComputableLiveData<Integer>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> set) {
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor query = MessageDao_Impl.this.__db.query(acquire);
                try {
                    // count(*) always yields exactly one non-null row, so an empty table gives 0
                    // rather than null. The null branch is only reached if no row comes back at
                    // all.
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

    @Override
    public LiveData<List<Message>> UserChats() {
        // This returns one row per `thread_id`. Here `unread` is computed, not read from the
        // stored column: a thread holding three rows with statuses 0, 1 and 0 reports unread = 2.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT message.id,message.thread_id,message.uuid,message.is_sent,message.created_at,message.type,message.message,message.time,message.status,message.receiver_id,message.sender_id,message.sender_name,message.receiver_name,receiver_profile,sender_profile,count(case when message.status = 0 then 1 else null end) as unread   FROM Message group by thread_id order by id DESC", 0);
        return new ComputableLiveData<List<Message>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Message> compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> set) {
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor query = MessageDao_Impl.this.__db.query(acquire);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("thread_id");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("uuid");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("is_sent");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("created_at");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("type");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("message");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("time");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("receiver_id");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("sender_id");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("sender_name");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("receiver_name");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("receiver_profile");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("sender_profile");
                    // `unread` here resolves to the alias of the count expression. All 16 names
                    // must appear in the SELECT list or the lookups above throw.
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("unread");
                    ArrayList<Message> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Message message = new Message();
                        message.setId(query.getInt(columnIndexOrThrow));
                        message.setThread_id(query.getInt(columnIndexOrThrow2));
                        message.setUuid(query.getString(columnIndexOrThrow3));
                        message.setIs_sent(query.getInt(columnIndexOrThrow4));
                        message.setCreated_at(query.getString(columnIndexOrThrow5));
                        message.setType(query.getInt(columnIndexOrThrow6));
                        message.setMessage(query.getString(columnIndexOrThrow7));
                        message.setTime(query.getLong(columnIndexOrThrow8));
                        message.setStatus(query.getInt(columnIndexOrThrow9));
                        message.setReceiver_id(query.getInt(columnIndexOrThrow10));
                        message.setSender_id(query.getInt(columnIndexOrThrow11));
                        message.setSender_name(query.getString(columnIndexOrThrow12));
                        message.setReceiver_name(query.getString(columnIndexOrThrow13));
                        message.setReceiver_profile(query.getString(columnIndexOrThrow14));
                        message.setSender_profile(query.getString(columnIndexOrThrow15));
                        message.setUnread(query.getInt(columnIndexOrThrow16));
                        arrayList.add(message);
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
    public LiveData<List<Message>> UserChat(int userId) {
        // The query has two placeholders, and both are bound to the same id. This matches messages
        // the user sent or received, oldest `time` first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM  Message WHERE sender_id=? or receiver_id=? order by time", 2);
        acquire.bindLong(1, userId);
        acquire.bindLong(2, userId);
        return new ComputableLiveData<List<Message>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Message> compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> set) {
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor query = MessageDao_Impl.this.__db.query(acquire);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("thread_id");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("sender_profile");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("receiver_profile");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("uuid");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("is_sent");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("unread");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("created_at");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("sender_name");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("receiver_name");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("type");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("message");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("receiver_id");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("sender_id");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("time");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("status");
                    ArrayList<Message> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Message message = new Message();
                        message.setId(query.getInt(columnIndexOrThrow));
                        message.setThread_id(query.getInt(columnIndexOrThrow2));
                        message.setSender_profile(query.getString(columnIndexOrThrow3));
                        message.setReceiver_profile(query.getString(columnIndexOrThrow4));
                        message.setUuid(query.getString(columnIndexOrThrow5));
                        message.setIs_sent(query.getInt(columnIndexOrThrow6));
                        message.setUnread(query.getInt(columnIndexOrThrow7));
                        message.setCreated_at(query.getString(columnIndexOrThrow8));
                        message.setSender_name(query.getString(columnIndexOrThrow9));
                        message.setReceiver_name(query.getString(columnIndexOrThrow10));
                        message.setType(query.getInt(columnIndexOrThrow11));
                        message.setMessage(query.getString(columnIndexOrThrow12));
                        message.setReceiver_id(query.getInt(columnIndexOrThrow13));
                        message.setSender_id(query.getInt(columnIndexOrThrow14));
                        message.setTime(query.getLong(columnIndexOrThrow15));
                        message.setStatus(query.getInt(columnIndexOrThrow16));
                        arrayList.add(message);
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
}
