/*
 * Implements MessageDao on top of a Room database. Writes go through two adapters built once in
 * the constructor: an insert-or-replace adapter and a delete keyed on uuid. Each write runs in its
 * own transaction. The four readers each acquire a pooled query once and wrap it in a
 * ComputableLiveData. On its first compute, that wrapper registers a weak invalidation observer on
 * the Message table, so any later change to that table runs the query again. The pooled statement
 * is only released when the wrapper is finalized. Rows are turned into Message objects by looking
 * up each column index by name.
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

public class MessageDao_Impl implements MessageDao {
    /**
     * Owns the connection, the transactions and the invalidation tracker; every statement in this
     * class runs through it.
     */
    private final RoomDatabase __db;
    /**
     * Insert-or-replace adapter shared by both insert methods; its bind order must follow the 16
     * columns listed in its INSERT text.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMessage;
    /**
     * Delete adapter keyed on uuid, so two Message objects with the same uuid remove the same row
     * whatever their ids.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;

    /**
     * Builds both adapters once, so every later write reuses them instead of preparing new SQL.
     */
    public MessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that collides with an existing row on a primary or unique
                // key deletes the old row and inserts the new one, rather than failing.
                return "INSERT OR REPLACE INTO `Message`(`id`,`thread_id`,`sender_profile`,`receiver_profile`,`uuid`,`is_sent`,`unread`,`created_at`,`sender_name`,`receiver_name`,`type`,`message`,`receiver_id`,`sender_id`,`time`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message message) {
                // Placeholders 1 to 16 map one for one onto the column list above, with id at 1
                // and status at 16; reordering either side would store values in the wrong columns
                // without any error.
                stmt.bindLong(1, message.getId());
                stmt.bindLong(2, message.getThread_id());
                // Text values must be bound with bindNull when absent; only the string columns (3,
                // 4, 5, 8, 9, 10, 12) take this branch, while the numeric getters are bound
                // directly.
                if (message.getSender_profile() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, message.getSender_profile());
                }
                if (message.getReceiver_profile() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, message.getReceiver_profile());
                }
                if (message.getUuid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, message.getUuid());
                }
                stmt.bindLong(6, message.getIs_sent());
                stmt.bindLong(7, message.getUnread());
                if (message.getCreated_at() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, message.getCreated_at());
                }
                if (message.getSender_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, message.getSender_name());
                }
                if (message.getReceiver_name() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, message.getReceiver_name());
                }
                stmt.bindLong(11, message.getType());
                if (message.getMessage() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, message.getMessage());
                }
                stmt.bindLong(13, message.getReceiver_id());
                stmt.bindLong(14, message.getSender_id());
                // time is bound as a long and read back with getLong; the other numeric columns
                // also use bindLong but are read back with getInt.
                stmt.bindLong(15, message.getTime());
                stmt.bindLong(16, message.getStatus());
            }
        };
        this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // Rows match on uuid only, never on id. A message whose uuid is null binds NULL,
                // and because uuid = NULL is never true in SQL, that delete removes nothing.
                return "DELETE FROM `Message` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message message) {
                if (message.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, message.getUuid());
                }
            }
        };
    }

    @Override
    public void insertNewMessage(Message message) {
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block rolls back instead of committing.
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
            // The whole list shares one transaction: if any row fails, none of the list is kept,
            // and an empty list commits without changes.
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
            // handle returns the number of rows deleted; that count is ignored here, so deleting a
            // uuid that is not stored gives no signal.
            this.__deletionAdapterOfMessage.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Message>> getAllMessage() {
        // Acquired once per call with no arguments; the same statement is reused on every
        // recompute of the returned LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from Message", 0);
        return new ComputableLiveData<List<Message>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Message> compute() {
                // The observer is created only on the first compute, so each LiveData registers
                // one. It is kept in a field because addWeakObserver holds it only weakly and
                // would otherwise lose it.
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the LiveData stale so that compute runs again and a fresh list
                            // is posted after any write to Message.
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = MessageDao_Impl.this.__db.query(_statement);
                try {
                    // Column indexes are resolved by name once per run; getColumnIndexOrThrow
                    // throws if a column is missing rather than reading the wrong slot.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("thread_id");
                    int _cursorIndexOfSenderProfile = _cursor.getColumnIndexOrThrow("sender_profile");
                    int _cursorIndexOfReceiverProfile = _cursor.getColumnIndexOrThrow("receiver_profile");
                    int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
                    int _cursorIndexOfUnread = _cursor.getColumnIndexOrThrow("unread");
                    int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
                    int _cursorIndexOfReceiverName = _cursor.getColumnIndexOrThrow("receiver_name");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
                    int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
                    int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    ArrayList<Message> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Message message = new Message();
                        message.setId(_cursor.getInt(_cursorIndexOfId));
                        message.setThread_id(_cursor.getInt(_cursorIndexOfThreadId));
                        message.setSender_profile(_cursor.getString(_cursorIndexOfSenderProfile));
                        message.setReceiver_profile(_cursor.getString(_cursorIndexOfReceiverProfile));
                        message.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        message.setIs_sent(_cursor.getInt(_cursorIndexOfIsSent));
                        message.setUnread(_cursor.getInt(_cursorIndexOfUnread));
                        message.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
                        message.setSender_name(_cursor.getString(_cursorIndexOfSenderName));
                        message.setReceiver_name(_cursor.getString(_cursorIndexOfReceiverName));
                        message.setType(_cursor.getInt(_cursorIndexOfType));
                        message.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        message.setReceiver_id(_cursor.getInt(_cursorIndexOfReceiverId));
                        message.setSender_id(_cursor.getInt(_cursorIndexOfSenderId));
                        message.setTime(_cursor.getLong(_cursorIndexOfTime));
                        message.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _result.add(message);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or read
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only when this wrapper is garbage-collected; until then
                // it serves every recompute.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Integer> getCount() {
        // Counts only rows whose status is 0, not every message.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM Message WHERE status = 0", 0);
        return new ComputableLiveData<Integer>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = MessageDao_Impl.this.__db.query(_statement);
                try {
                    // count(*) always yields one non-null row, so this normally returns a number,
                    // 0 when nothing matches; null results only from an empty cursor or a NULL
                    // value.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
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
    public LiveData<List<Message>> UserChats() {
        // Groups messages by thread_id, giving one row per thread. unread is counted per thread,
        // so a thread whose rows have status 0, 2, 0 gets unread 2. The other columns are not
        // aggregated, so SQLite takes them from one row of the group. Threads are sorted by that
        // id, highest first. Every column must be named here because the mapping below looks each
        // one up by name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT message.id,message.thread_id,message.uuid,message.is_sent,message.created_at,message.type,message.message,message.time,message.status,message.receiver_id,message.sender_id,message.sender_name,message.receiver_name,receiver_profile,sender_profile,count(case when message.status = 0 then 1 else null end) as unread   FROM Message group by thread_id order by id DESC", 0);
        return new ComputableLiveData<List<Message>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Message> compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = MessageDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("thread_id");
                    int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
                    int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
                    int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
                    int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
                    int _cursorIndexOfReceiverName = _cursor.getColumnIndexOrThrow("receiver_name");
                    int _cursorIndexOfReceiverProfile = _cursor.getColumnIndexOrThrow("receiver_profile");
                    int _cursorIndexOfSenderProfile = _cursor.getColumnIndexOrThrow("sender_profile");
                    // Resolves to the per-thread count alias, so unread holds the computed
                    // status-0 tally rather than any stored unread value.
                    int _cursorIndexOfUnread = _cursor.getColumnIndexOrThrow("unread");
                    ArrayList<Message> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Message message = new Message();
                        message.setId(_cursor.getInt(_cursorIndexOfId));
                        message.setThread_id(_cursor.getInt(_cursorIndexOfThreadId));
                        message.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        message.setIs_sent(_cursor.getInt(_cursorIndexOfIsSent));
                        message.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
                        message.setType(_cursor.getInt(_cursorIndexOfType));
                        message.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        message.setTime(_cursor.getLong(_cursorIndexOfTime));
                        message.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        message.setReceiver_id(_cursor.getInt(_cursorIndexOfReceiverId));
                        message.setSender_id(_cursor.getInt(_cursorIndexOfSenderId));
                        message.setSender_name(_cursor.getString(_cursorIndexOfSenderName));
                        message.setReceiver_name(_cursor.getString(_cursorIndexOfReceiverName));
                        message.setReceiver_profile(_cursor.getString(_cursorIndexOfReceiverProfile));
                        message.setSender_profile(_cursor.getString(_cursorIndexOfSenderProfile));
                        message.setUnread(_cursor.getInt(_cursorIndexOfUnread));
                        _result.add(message);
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
    public LiveData<List<Message>> UserChat(int userId) {
        // Selects messages the user either sent or received, ordered by time from oldest to
        // newest.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM  Message WHERE sender_id=? or receiver_id=? order by time", 2);
        // The same userId fills both placeholders. It is bound once here and reused on every
        // recompute, so a different user needs a new call.
        _statement.bindLong(1, userId);
        _statement.bindLong(2, userId);
        return new ComputableLiveData<List<Message>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Message> compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("Message") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    MessageDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = MessageDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("thread_id");
                    int _cursorIndexOfSenderProfile = _cursor.getColumnIndexOrThrow("sender_profile");
                    int _cursorIndexOfReceiverProfile = _cursor.getColumnIndexOrThrow("receiver_profile");
                    int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
                    int _cursorIndexOfUnread = _cursor.getColumnIndexOrThrow("unread");
                    int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
                    int _cursorIndexOfReceiverName = _cursor.getColumnIndexOrThrow("receiver_name");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
                    int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
                    int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    ArrayList<Message> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Message message = new Message();
                        message.setId(_cursor.getInt(_cursorIndexOfId));
                        message.setThread_id(_cursor.getInt(_cursorIndexOfThreadId));
                        message.setSender_profile(_cursor.getString(_cursorIndexOfSenderProfile));
                        message.setReceiver_profile(_cursor.getString(_cursorIndexOfReceiverProfile));
                        message.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        message.setIs_sent(_cursor.getInt(_cursorIndexOfIsSent));
                        message.setUnread(_cursor.getInt(_cursorIndexOfUnread));
                        message.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
                        message.setSender_name(_cursor.getString(_cursorIndexOfSenderName));
                        message.setReceiver_name(_cursor.getString(_cursorIndexOfReceiverName));
                        message.setType(_cursor.getInt(_cursorIndexOfType));
                        message.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        message.setReceiver_id(_cursor.getInt(_cursorIndexOfReceiverId));
                        message.setSender_id(_cursor.getInt(_cursorIndexOfSenderId));
                        message.setTime(_cursor.getLong(_cursorIndexOfTime));
                        message.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _result.add(message);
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
