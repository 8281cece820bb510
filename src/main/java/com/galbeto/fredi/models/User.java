/*
 * Holds one user's profile as plain fields with getter and setter pairs. Room stores it in the
 * users table through UserDao_Impl, and Retrofit sends it as the JSON body of login, register and
 * profile updates.
 */
package com.galbeto.fredi.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * A user of the app. It travels between screens as the "user" intent extra.
 */
@Entity(tableName = "users")
public class User implements Serializable {
    @PrimaryKey
    private int id;
    private String name;
    private String email;
    /**
     * Stored and serialized like the other fields: in the table, in JSON bodies and in intent
     * extras.
     */
    private String password;
    /**
     * A primitive, so it reads as 0 when never set.
     */
    private int age;
    private String profile_photo;
    private String about;
    private String occupation;
    private String education;
    private String marital_status;
    /**
     * Every field is a String or an int, so the whole object serializes for the user intent extra;
     * adding a field of a non-serializable type would make passing it throw.
     */
    private String children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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
}
