/*
 * Room data access for downloaded lectures: inserts and deletes whole Lecture rows, and reads
 * either the full rows or only the lecture ids of one subscription. Each read is delivered as an
 * RxJava Maybe.
 */
package com.garritec.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.garritec.bean.Lecture;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Room DAO for downloaded lectures; rows are keyed by (lectureId, subscriptionId).
 */
@Dao
public interface LectureDao {

    @Insert
    void insert(Lecture lecture);

    @Delete
    void delete(Lecture lecture);

    @Query("SELECT * from lecture where subscriptionId = :subId ")
    Maybe<List<Lecture>> getAllDownloadedLectures(int subId);

    @Query("SELECT lectureId from lecture where subscriptionId = :subscriptionId")
    Maybe<List<Integer>> getDownloadedLectureIds(int subscriptionId);
}
