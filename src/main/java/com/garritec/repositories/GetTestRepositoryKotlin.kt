/*
 * Wraps each remote call of the test service in a cold Flow that makes one request and emits its
 * Result, running on the injected dispatcher. Each method first builds its request arguments
 * (plain ids, a mapped list of question ids, or a Gson JsonObject body), then calls the matching
 * RetrofitService method and emits that single response. Nothing is sent until the flow is
 * collected, and each new collection sends the request again.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.bean.TestDate
import com.garritec.bean.TimeInSeconds
import com.garritec.bean.TimeRemaining
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnums
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * flowOn(dispatcher) moves every request below onto this dispatcher, so collectors on another
 * thread never run the network call themselves; IO is the default.
 */
class GetTestRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun getTest(testId:Int, testAllotedTimeType :QbankEnums.TestAllotedTimeType, qbankId: Int, formId: Int) : Flow<Result<GeneratedTest>> {
        return flow<Result<GeneratedTest>> {
            // The service receives the enum's value field, not the enum constant itself.
            val allotedTimeType = testAllotedTimeType.value
            val response = retrofitService.getTest("https://gateway-api.qbank.example/", testId, allotedTimeType, qbankId, formId)
            emit(response)
        }.flowOn(dispatcher)
    }

    fun getTestByQuestionIndex(
        questionList: List<Question>,
        qBankId: Int,
        testRecordId: Int,
    ): Flow<Result<GeneratedTest>> {
        return flow<Result<GeneratedTest>> {
            // Only the ids are sent, in list order: questions with ids 7 and 3 give [7, 3], and an
            // empty list sends an empty id list.
            val questionIds = questionList.map { it.id }
            val response = retrofitService.getTestByQuestionIndex(
                "https://gateway-api.qbank.example/",
                qBankId,
                testRecordId,
                questionIds
            )
            emit(response)
        }.flowOn(dispatcher)
    }

    fun getExam(parentTestRecordId:Int) : Flow<Result<GenerateExam>> {
        return flow<Result<GenerateExam>> {
            val response = retrofitService.getExam("https://gateway-api.qbank.example/",parentTestRecordId)
            emit(response)
        }.flowOn(dispatcher)
    }

    fun getRemainingTimeForEditTestMode(testRecordId: Int): Flow<Result<TimeRemaining>> {
        return flow<Result<TimeRemaining>> {
            val response = retrofitService.getRemainingTimeForEditTestMode("https://gateway-api.qbank.example/",testRecordId)
            emit(response)
        }.flowOn(dispatcher)
    }

    fun updateTestMode(testModeId: Int, testRecordId: Int) : Flow<Result<TimeInSeconds>> {
        return flow<Result<TimeInSeconds>> {
            // The request body carries exactly two fields, testModeId and testRecordId, built from
            // the arguments.
            val jsonObject = JsonObject()
            jsonObject.addProperty("testModeId", testModeId)
            jsonObject.addProperty("testRecordId", testRecordId)
            val response = retrofitService.updateTestMode("https://gateway-api.qbank.example/",jsonObject)
            emit(response)
        }.flowOn(dispatcher)
    }
    /* ========================================== Test Date API======================================================================*/
    suspend fun getTestDates(qbankId: Int): Flow<Result<List<TestDate>>> {
        return flow<Result<List<TestDate>>> {
            val response = retrofitService.getTestDates("https://gateway-api.qbank.example/",qbankId)
            emit(response)
        }.flowOn(dispatcher)
    }

    suspend fun submitTestDate(testDate: String): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            val jsonObject = JsonObject()
            testDate.let {
                // The sentinel text "No Test Date" is stored as a JSON null under testDate; any
                // other string is sent unchanged, with no format check here.
                if(testDate == "No Test Date"){
                    jsonObject.addProperty("testDate", null as String?)
                }else{
                    jsonObject.addProperty("testDate", it)
                }
            }
            val response = retrofitService.submitTestDate("https://gateway-api.qbank.example/",jsonObject)
            emit(response)
        }.flowOn(dispatcher)
    }
}
