/*
 * Gives callers lecture persistence without touching the database directly. It fetches the
 * process-wide database instance once and forwards each call unchanged to that database's lecture
 * DAO.
 */
package com.garritec.database;

import android.app.Application;

import com.garritec.bean.Lecture;
import com.garritec.dao.LectureDao;

import io.reactivex.Maybe;

import java.util.List;

public class LectureRepository {
    private LectureDao lectureDao;

    public LectureRepository(Application application) {
        // Every repository shares the same database instance, so writes made through one are
        // visible to queries made through another.
        UworldRoomDatabase db = UworldRoomDatabase.getDatabase(application);
        lectureDao = db.lectureDao();
    }

    public Maybe<List<Lecture>> getAllDownloadedLectures(int subId) {
        return lectureDao.getAllDownloadedLectures(subId);
    }

    /**
     * Runs synchronously on the calling thread. A duplicate lectureId and subscriptionId pair
     * throws from here.
     */
    public void insertLecture(Lecture lecture) {
        lectureDao.insert(lecture);
    }


    public void deleteLecture(Lecture lecture) {
        lectureDao.delete(lecture);
    }

    public Maybe<List<Integer>> getDownloadedLectureIds(int subId) {
        return lectureDao.getDownloadedLectureIds(subId);
    }
}
