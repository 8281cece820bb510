package com.galbeto.fredi.models;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's one database. Queries may run on the main thread: the screens call the DAOs there.
 */
@Database(entities = {Photos.class, Preferences.class, Message.class, ProfileVisitor.class, User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract PhotosDao photos();

    public abstract PreferenceDao preference();

    public abstract MessageDao message();

    public abstract ProfileVisitDao visit();

    public abstract UserDao users();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "fredi.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
