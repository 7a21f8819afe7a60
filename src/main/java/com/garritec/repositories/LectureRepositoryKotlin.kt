/*
 * Wraps each remote lecture, syllabus and study-resource call, plus one local download lookup, in
 * a cold Flow that emits a single Result. Nothing runs until a caller collects, and every
 * collection repeats the request. flowOn moves the request and any JSON assembly onto the injected
 * dispatcher, which is Dispatchers.IO unless a test supplies another. The save and
 * list-by-division methods build a Gson JsonObject or JsonArray body before calling the service.
 * The other methods pass their arguments through, together with the same fixed gateway address.
 */
package com.garritec.repositories

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivision
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.StudyResources
import com.garritec.bean.Syllabus
import com.garritec.dao.DownloadDao
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.math.roundToInt

/**
 * The download DAO is optional, so instances built without one can still make every network call.
 */
class LectureRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val downloadDao: DownloadDao? = null,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The service already returns a Result, so it is emitted as is, with no extra try/catch here.
     */
    fun getSyllabusList(qbankId: Int): Flow<Result<List<Syllabus>>> = flow {
        emit(retrofitService.getSyllabusList("https://gateway-api.example/", qbankId))
    }.flowOn(dispatcher)

    fun getLecture(lectureId: Int): Flow<Result<Lecture>> = flow {
        emit(retrofitService.getLecture("https://gateway-api.example/", lectureId))
    }.flowOn(dispatcher)

    /**
     * syllabusId and isFinished default to null and are then left out of the request body.
     */
    fun saveLecture(
        lecture: Lecture,
        lectureId: Int,
        syllabusId: Int? = null,
        isFinished: Boolean? = null
    ): Flow<Result<Unit>> = flow {
        val requestBodyJsonObj = JsonObject().apply {
            addProperty(
                "lectureId",
                lectureId
            )
            addProperty(
                "totalTimeSpentInSeconds",
                lecture.totalTimeSpentInSeconds
            )
        }
        val fileListJsonArr = JsonArray()
        val lectureFileMap = lecture.lectureFileDetailsMap
        // A non-null detail map wins even when it is empty. Only a null map falls back to the
        // first title group's files, then to the lecture's own file list, then to an empty list,
        // so "fileList" is always sent.
        val subLectureList = if (lectureFileMap != null) {
            lectureFileMap.values.toList()
        } else {
            lecture.lectureFileTitleList?.firstOrNull()?.lectureFileList ?: lecture.lectureFileList ?: emptyList()
        }
        subLectureList.forEach {
            fileListJsonArr.add(JsonObject().apply {
                addProperty(
                    "id",
                    it.id
                )
                // Keeps two decimals, for example 12.3456 becomes 1234.56, rounds to 1235 and ends
                // as 12.35. roundToInt throws on NaN.
                addProperty(
                    "position",
                    ((it.currentPosition * 100.0).roundToInt() / 100.0)
                )
                addProperty(
                    "highlights",
                    it.highlights
                )
                addProperty(
                    "typeId",
                    it.typeId
                )
                // The whole lecture-level annotation list is copied into every file entry, not
                // split by file. Null or empty lists leave the key out.
                lecture.annotations?.let {
                    if (it.isNotEmpty()) {
                        add(
                            "annotations",
                            Gson().toJsonTree(lecture.annotations).asJsonArray
                        )
                    }
                }
            })
        }
        requestBodyJsonObj.add(
            "fileList",
            fileListJsonArr
        )
        // Optional keys are added after "fileList", so a null argument yields no key rather than a
        // JSON null.
        syllabusId?.let { requestBodyJsonObj.addProperty("syllabusId", syllabusId) }
        isFinished?.let { requestBodyJsonObj.addProperty("isFinished", isFinished) }
        emit(retrofitService.saveLecture("https://gateway-api.example/", requestBodyJsonObj))
    }.flowOn(dispatcher)

    /**
     * Sends one batched request whose array holds one body per lecture, in input order. An empty
     * input list sends [].
     */
    fun saveLectures(lectures: List<Lecture>): Flow<Result<Unit>> = flow {
        val jsonArray = JsonArray().apply {
            lectures.forEach { lecture ->
                val lectureBody = JsonObject().apply {
                    addProperty("lectureId", lecture.lectureId)
                    addProperty("totalTimeSpentInSeconds", lecture.totalTimeSpentInSeconds)
                }
                val fileList = JsonArray().apply {
                    // Uses the same source order as saveLecture. When every source is null,
                    // fileEntries is null and the lecture still gets an empty "fileList" array.
                    val fileEntries = lecture.lectureFileDetailsMap?.values
                        ?: lecture.lectureFileTitleList?.firstOrNull()?.lectureFileList
                        ?: lecture.lectureFileList

                    fileEntries?.forEach { file ->
                        val lectureFile = JsonObject().apply {
                            addProperty("id", file.id)
                            // Applies the same two-decimal rounding as saveLecture.
                            addProperty("position", (file.currentPosition * 100.0).roundToInt() / 100.0)
                            addProperty("highlights", file.highlights)
                            addProperty("typeId", file.typeId)
                            lecture.annotations?.let {
                                if (it.isNotEmpty()) {
                                    add("annotations", Gson().toJsonTree(lecture.annotations).asJsonArray)
                                }
                            }
                        }
                        add(lectureFile)
                    }
                }

                lectureBody.add("fileList", fileList)
                add(lectureBody)
            }
        }
        emit(retrofitService.saveLectures("https://gateway-api.example/", jsonArray))
    }.flowOn(dispatcher)

    fun getDownloadedLectureIds(subscriptionId: Int): Flow<Result<List<Int>?>> {
        return flow {
            // Errors thrown by the DAO query are turned into a failure emission instead of ending
            // the flow with an exception.
            try {
                // Without a DAO the result is a success holding null
                emit(Result.success(downloadDao?.getDownloadedLectureIds(subscriptionId)))
            } catch (e: Throwable) {
                emit(Result.failure(e))
            }
        }.flowOn(dispatcher)
    }

    fun getLectureListByDivision(
        superDivisionId: Int, subDivisionId: Int, qbankId: Int
    ): Flow<Result<List<Lecture>>> = flow {
        // Sends a fixed lectureTypeId of 1 together with the caller's qbank and division ids.
        val requestBodyJsonObj = JsonObject().apply {
            addProperty("qBankId", qbankId)
            addProperty("lectureTypeId", 1)
            addProperty("superDivisionId", superDivisionId) // Super Divisions
            addProperty("subDivisionId", subDivisionId)
        }
        emit(retrofitService.getLectureListByDivision("https://gateway-api.example/", requestBodyJsonObj))
    }.flowOn(dispatcher)

    fun getLectureListUnsigned(
        lectureOrCramCourse: Int
    ): Flow<Result<List<LectureSuperDivisionKotlin>>> = flow {
        emit(
            retrofitService.getLectureListUnsigned(
                "https://gateway-api.example/",
                lectureOrCramCourse
            )
        )
    }.flowOn(dispatcher)

    fun getLectureListByIdUnsigned(
        lectureId: Int, qbankId: Int
    ): Flow<Result<List<LectureSuperDivisionKotlin>>> = flow {
        emit(
            retrofitService.getLectureListByIdUnsigned(
                "https://gateway-api.example/",
                lectureId,
                qbankId
            )
        )
    }.flowOn(dispatcher)

    /**
     * Returns the older LectureSuperDivision type, unlike getLectureListUnsigned, which uses the
     * same argument.
     */
    fun getLectureListUnsignedOld(
        lectureOrCramCourse: Int
    ): Flow<Result<List<LectureSuperDivision>>> = flow {
        emit(
            retrofitService.getLectureListUnsignedOld(
                "https://gateway-api.example/",
                lectureOrCramCourse
            )
        )
    }.flowOn(dispatcher)

    fun getStudyResources(
        resourceTypeId: Int
    ): Flow<Result<List<StudyResources>>> = flow {
        emit(
            retrofitService.getStudyResources(
                "https://gateway-api.example/",
                resourceTypeId
            )
        )
    }.flowOn(dispatcher)

    fun syllabusMarkAsCompleted(
        syllabusIds: List<Int>, isFinished: Boolean
    ): Flow<Result<Unit>> = flow {
        // toJsonTree turns the id list into a JSON number array, and an empty list is sent as [].
        val requestBodyJsonObj = JsonObject().apply {
            add(
                "syllabusIds",
                Gson().toJsonTree(syllabusIds)
            )
            addProperty(
                "isFinished",
                isFinished
            )
        }
        emit(
            retrofitService.syllabusMarkAsComplete(
                "https://gateway-api.example/",
                requestBodyJsonObj
            )
        )
    }.flowOn(dispatcher)

    fun getLectureListByLesson(
        superDivisionId: Int,
        subDivisionId: Int,
        level3DivisionId: Int,
        level4DivisionId: Int,
        qBankId: Int
    ): Flow<Result<List<Lecture>>> = flow {
        // Extends the division body with the level-3 and level-4 ids. Its key spelling and the
        // fixed lectureTypeId match getLectureListByDivision.
        val requestBody = JsonObject().apply {
            addProperty("qBankId", qBankId)
            addProperty("lectureTypeId", 1)
            addProperty("superDivisionId", superDivisionId)
            addProperty("subDivisionId", subDivisionId)
            addProperty("level3DivisionId", level3DivisionId)
            addProperty("level4DivisionId", level4DivisionId)
        }
        emit(retrofitService.getLectureListByLesson("https://gateway-api.example/", requestBody))
    }.flowOn(dispatcher)
}
