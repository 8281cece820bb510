package com.galbeto.fredi.models;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface MessageDao {
    /**
     * REPLACE: a message whose uuid is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNewMessage(Message message);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Message> messages);

    @Delete
    void deleteMessage(Message message);

    @Query("Select * from Message")
    LiveData<List<Message>> getAllMessage();

    @Query("SELECT count(*) FROM Message WHERE status = 0")
    LiveData<Integer> getCount();

    /**
     * One row per thread, with the thread's count of status-0 messages as unread.
     */
    @Query("SELECT message.id,message.thread_id,message.uuid,message.is_sent,message.created_at,message.type,message.message,message.time,message.status,message.receiver_id,message.sender_id,message.sender_name,message.receiver_name,receiver_profile,sender_profile,count(case when message.status = 0 then 1 else null end) as unread   FROM Message group by thread_id order by id DESC")
    LiveData<List<Message>> UserChats();

    /**
     * The messages sent to or by the user with this id, oldest first.
     */
    @Query("SELECT * FROM  Message WHERE sender_id=:userId or receiver_id=:userId order by time")
    LiveData<List<Message>> UserChat(int userId);
}
