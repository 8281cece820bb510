/*
 * Holds one row of the Message table as private fields, each exposed through a getter and setter
 * pair that Room uses to map the column of the same name. The same object is the body Retrofit
 * sends and receives for message calls, so the field names double as the JSON keys.
 */
package com.galbeto.fredi.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A chat message, keyed by the uuid its sender gives it, so the server's copy replaces the local
 * row. Type 0 is text, type 1 a photo whose path is the message.
 */
@Entity(tableName = "Message")
public class Message {
    /**
     * A plain column, not the key; UserChats orders its conversation rows by this value, highest
     * first.
     */
    private int id;
    /**
     * UserChats groups on this column, so every message sharing a thread_id collapses into one
     * conversation row.
     */
    private int thread_id;
    private String sender_profile;
    private String receiver_profile;
    /**
     * Room makes the key column NOT NULL, so a message needs a uuid before it is inserted.
     */
    @PrimaryKey
    @NonNull
    private String uuid;
    private int is_sent;
    /**
     * UserChats fills this with a per-thread count it computes; on other reads it holds whatever
     * was stored.
     */
    private int unread;
    private String created_at;
    private String sender_name;
    private String receiver_name;
    private int type;
    private String message;
    /**
     * UserChat selects a row when the given user id equals either this or sender_id.
     */
    private int receiver_id;
    private int sender_id;
    /**
     * UserChat returns a conversation sorted by this value, ascending.
     */
    private long time;
    /**
     * getCount and UserChats both treat 0 as unread.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getThread_id() {
        return thread_id;
    }

    public void setThread_id(int thread_id) {
        this.thread_id = thread_id;
    }

    public String getSender_profile() {
        return sender_profile;
    }

    public void setSender_profile(String sender_profile) {
        this.sender_profile = sender_profile;
    }

    public String getReceiver_profile() {
        return receiver_profile;
    }

    public void setReceiver_profile(String receiver_profile) {
        this.receiver_profile = receiver_profile;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIs_sent() {
        return is_sent;
    }

    public void setIs_sent(int is_sent) {
        this.is_sent = is_sent;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
