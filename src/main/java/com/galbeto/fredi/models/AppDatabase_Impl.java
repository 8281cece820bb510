package com.galbeto.fredi.models;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomMasterTable;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;

/**
 * Room implementation of AppDatabase, written by hand in the shape Room generates: the open helper
 * creates the five tables, the tracker watches them, and each DAO is made once on first use.
 */
public class AppDatabase_Impl extends AppDatabase {
  private static final String IDENTITY_HASH = "fredi-app-database-v1";

  private volatile PhotosDao _photosDao;

  private volatile PreferenceDao _preferenceDao;

  private volatile MessageDao _messageDao;

  private volatile ProfileVisitDao _profileVisitDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and their types follow the bind and read calls of the DAO implementations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER NOT NULL, `images` TEXT, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preferences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `min_age` INTEGER NOT NULL, `max_age` INTEGER NOT NULL, `gender` TEXT, `distance` TEXT, `marital_status` TEXT, `looking_for` TEXT, `children` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `thread_id` INTEGER NOT NULL, `sender_profile` TEXT, `receiver_profile` TEXT, `uuid` TEXT NOT NULL, `is_sent` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `created_at` TEXT, `sender_name` TEXT, `receiver_name` TEXT, `type` INTEGER NOT NULL, `message` TEXT, `receiver_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_visits` (`id` INTEGER NOT NULL, `age` INTEGER NOT NULL, `status` INTEGER NOT NULL, `name` TEXT, `profile_photo` TEXT, `marital_status` TEXT, `children` TEXT, `last_seen` TEXT, `token` TEXT, `date_of_birth` TEXT, `time` INTEGER, `created_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `password` TEXT, `age` INTEGER NOT NULL, `profile_photo` TEXT, `about` TEXT, `occupation` TEXT, `education` TEXT, `marital_status` TEXT, `children` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `photos`");
        _db.execSQL("DROP TABLE IF EXISTS `preferences`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_visits`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Version 1 is the only version, so there is no migration to check.
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "photos", "preferences", "Message", "profile_visits", "users");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `photos`");
      _db.execSQL("DELETE FROM `preferences`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `profile_visits`");
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PhotosDao photos() {
    if (_photosDao != null) {
      return _photosDao;
    }
    synchronized (this) {
      if (_photosDao == null) {
        _photosDao = new PhotosDao_Impl(this);
      }
      return _photosDao;
    }
  }

  @Override
  public PreferenceDao preference() {
    if (_preferenceDao != null) {
      return _preferenceDao;
    }
    synchronized (this) {
      if (_preferenceDao == null) {
        _preferenceDao = new PreferenceDao_Impl(this);
      }
      return _preferenceDao;
    }
  }

  @Override
  public MessageDao message() {
    if (_messageDao != null) {
      return _messageDao;
    }
    synchronized (this) {
      if (_messageDao == null) {
        _messageDao = new MessageDao_Impl(this);
      }
      return _messageDao;
    }
  }

  @Override
  public ProfileVisitDao visit() {
    if (_profileVisitDao != null) {
      return _profileVisitDao;
    }
    synchronized (this) {
      if (_profileVisitDao == null) {
        _profileVisitDao = new ProfileVisitDao_Impl(this);
      }
      return _profileVisitDao;
    }
  }

  @Override
  public UserDao users() {
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }
}
