/*
 * Declares the lecture database with one table at schema version 1. It hands out a single shared
 * instance, built lazily on the first request.
 */
package com.garritec.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.garritec.bean.Lecture;
import com.garritec.dao.LectureDao;

@Database(entities = {Lecture.class}, version = 1)
public abstract class UworldRoomDatabase extends RoomDatabase {
    public abstract LectureDao lectureDao();

    // volatile makes a fully built instance visible to threads that read it without taking the
    // lock.
    private static volatile UworldRoomDatabase INSTANCE;

    static UworldRoomDatabase getDatabase(final Context context) {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (UworldRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the instance does not keep a short-lived
                    // context such as an activity alive. No migrations are registered for this
                    // database.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            UworldRoomDatabase.class, "uworld_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }

}
