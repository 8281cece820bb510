/*
 * Declares the Room access for the preferences table: insert or replace one row, delete one row,
 * and observe the row for a given user_id.
 */
package com.galbeto.fredi.models;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface PreferenceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertNewPreference(Preferences preferences);

    @Delete
    public void deletePreferences(Preferences preferences);

    /**
     * The :user_id placeholder takes the method argument; in SQLite, == behaves like =.
     */
    @Query("Select * from preferences where user_id==:user_id")
    LiveData<Preferences> getPreference(int user_id);


}
