/*
 * Declares Room access to `profile_visits`: observable reads of all visits and of the number with
 * status 0, plus single and bulk inserts that replace on key conflict.
 */
package com.galbeto.fredi.models;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ProfileVisitDao {
    @Query("Select * from profile_visits")
    LiveData<List<ProfileVisitor>> getAllVisits();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNewProfile(ProfileVisitor visitor);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ProfileVisitor> visitors);

    @Query("SELECT count(*) FROM profile_visits WHERE status = 0")
    LiveData<Integer> getCount();
}
