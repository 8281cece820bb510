/*
 * Holds one user's match preferences as plain fields with getter and setter pairs. Room stores it
 * in the preferences table, and it is the JSON body of the get_preferences and send_preferences
 * calls.
 */
package com.galbeto.fredi.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A user's match preferences. An id of 0 means not stored yet: the insert gives it a new id.
 */
@Entity(tableName = "preferences")
public class Preferences {
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The owner's id; get_preferences fetches by the same value in its path, apart from the row's
     * own id.
     */
    private int user_id;
    /**
     * Together with max_age this bounds an age range; both are 0 until set.
     */
    private int min_age;
    private int max_age;
    private String gender;
    /**
     * Kept as text, as are the remaining criteria, so any number in it is not parsed here.
     */
    private String distance;
    private String marital_status;
    private String looking_for;
    private String children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getMin_age() {
        return min_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public int getMax_age() {
        return max_age;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }
}
