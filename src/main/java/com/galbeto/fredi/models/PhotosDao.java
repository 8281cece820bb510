/*
 * Declares the Room queries for the photos table: inserts that replace conflicting rows, plus a
 * full list and a row count, both observed as LiveData.
 */
package com.galbeto.fredi.models;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PhotosDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertNewPhoto(Photos photo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<Photos> photos);

    @Query("Select * from photos")
    LiveData<List<Photos>> getAllPhotos();

    /**
     * Counts every row in photos, with no filter.
     */
    @Query("SELECT count(*) FROM photos")
    LiveData<Integer> getCount();


}
