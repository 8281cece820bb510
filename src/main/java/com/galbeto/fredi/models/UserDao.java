/*
 * Declares Room access to `users`: an observable list of all users and their total count, single
 * and bulk inserts that replace on key conflict, and deletion of a user matched by primary key.
 */
package com.galbeto.fredi.models;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface UserDao {
    @Query("Select * from users")
    public LiveData<List<User>> getAllUsers();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<User> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertNewUser(User user);

    @Query("SELECT count(*) FROM users")
    LiveData<Integer> getCount();

    @Delete
    void deleteUser(User user);
}
