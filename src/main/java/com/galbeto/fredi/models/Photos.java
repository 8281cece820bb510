package com.galbeto.fredi.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A photo of a user; images is the path that is appended to AppConfig.ImageBaseUrl.
 */
@Entity(tableName = "photos")
public class Photos {
    @PrimaryKey
    private int id;
    private String images;
    private int user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
