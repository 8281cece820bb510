/*
 * Holds one visit record as plain fields with getter and setter pairs. Room keeps it in the
 * profile_visits table, and profile_visit sends it as the JSON body when a visit is recorded.
 */
package com.galbeto.fredi.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A visit to the signed-in user's profile. Status 0 is unseen, 1 seen.
 */
@Entity(tableName = "profile_visits")
public class ProfileVisitor {
    @PrimaryKey
    private int id;
    /**
     * Stored beside date_of_birth; nothing in this class derives one from the other.
     */
    private int age;
    private int status;
    private String name;
    private String profile_photo;
    private String marital_status;
    private String children;
    /**
     * Timestamps stay strings here exactly as received; this class does no parsing or formatting.
     */
    private String last_seen;
    private String token;
    private String date_of_birth;
    /**
     * A boxed Long, so a missing time reads as null rather than 0, and unboxing it into a long
     * would throw.
     */
    private Long time;
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(String last_seen) {
        this.last_seen = last_seen;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
