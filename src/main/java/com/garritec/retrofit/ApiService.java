/*
 * Declares the HTTP endpoints of a learning and test-bank server as a Retrofit interface, which
 * Retrofit turns into an implementation at run time. Almost every method takes a baseUrl that is
 * put unescaped in front of the "api/..." path, so each call picks its own host. getEbook and
 * getIpAddress take no baseUrl and use full URLs instead. The return type decides how a result
 * arrives: RxJava Observable, Single, Maybe or Completable send the request when subscribed, while
 * Call is run explicitly. Request bodies are Gson JsonObject or JsonArray trees, and one method
 * takes a raw RequestBody.
 */
package com.garritec.retrofit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.AnswerStatisticsKotlin;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DeckAllSettings;
import com.garritec.bean.DeckDb;
import com.garritec.bean.DeckSettings;
import com.garritec.bean.DecksBySubscription;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.ExamDetails;
import com.garritec.bean.ExamStructure;
import com.garritec.bean.FlashCardsByCategory;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.FlashcardsInCategory;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.GetTestFlashCards;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.NewsAndPromotions;
import com.garritec.bean.Notes;
import com.garritec.bean.SearchResult;
import com.garritec.bean.SimPerformance;
import com.garritec.bean.SmartpathStats;
import com.garritec.bean.State;
import com.garritec.bean.StudyStat;
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin;
import com.garritec.bean.Subscription;
import com.garritec.bean.SubscriptionLink;
import com.garritec.bean.SubscriptionWithDeck;
import com.garritec.bean.Syllabus;
import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordDetails;
import com.garritec.bean.TopicBeanKotlin;
import com.garritec.bean.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit endpoints
 */
public interface ApiService {

    @POST("{baseUrl}api/authentication/getToken")
    Single<UserInfo> getToken(@Path(value = "baseUrl", encoded = true) String baseUrl,
                              @Body JsonObject body);

    /**
     * Returns a Call rather than an Rx type, so the caller can run it with execute() and block for
     * the result on its own thread. A Call runs only once, so a retry needs clone().
     */
    @POST("{baseUrl}api/authentication/refreshToken")
    Call<UserInfo> getRefreshToken(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                   @Body JsonObject body);

    /**
     * A GET with no body. Completable ignores any response body and only reports success, or an
     * error for a failed request or non-2xx status.
     */
    @GET("{baseUrl}api/Qbank/sendVerificationEmail")
    Completable sendVerificationEmail(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * The JsonObject body is serialized by the converter that the Retrofit instance registers; the
     * Completable carries no data back.
     */
    @POST("{baseUrl}api/subscription/saveStatesInCourseFeature")
    Completable saveStatesInCourseFeature(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                          @Body JsonObject body);

    /**
     * The Java name says accommodation, but the request goes to
     * SaveAllottedTimeTypeInCourseFeature. The Observable emits the returned Subscription once and
     * then completes.
     */
    @POST("{baseUrl}api/subscription/SaveAllottedTimeTypeInCourseFeature")
    Observable<Subscription> saveAccommodationInCourseFeature(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                              @Body JsonObject body);

    /**
     * The reply is left as an untyped Gson tree, so callers read its fields by name and no bean
     * class guards their shape.
     */
    @POST("{baseUrl}api/Qbank/updateTestMode")
    Single<JsonObject> updateTestMode(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                      @Body JsonObject body);

    /**
     * Fills testRecordId straight into the path, for example 42 gives
     * ".../GetTimeRemainingInSeconds/42". Without encoded=true it is still escaped, but digits
     * need no escaping.
     */
    @GET("{baseUrl}api/Qbank/GetTimeRemainingInSeconds/{testRecordId}")
    Single<JsonObject> getRemainingTimeForEditTestMode(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                       @Path("testRecordId") int testRecordId);

    @POST("{baseUrl}api/Qbank/submitTestDate")
    Completable submitTestDate(@Path(value = "baseUrl", encoded = true) String baseUrl,
                               @Body JsonObject body);

    @POST("{baseUrl}api/Qbank/sendEmail")
    Completable sendEmail(@Path(value = "baseUrl", encoded = true) String baseUrl,
                          @Body JsonObject body);

    /**
     * The trailing "2" is a fixed segment; only qbankId varies, so qbankId 5 requests
     * ".../Divisions/5/2".
     */
    @GET("{baseUrl}api/Qbank/Divisions/{qbankId}/2")
    Observable<DivisionsList> getFreeTrialDivisionList(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                       @Path(value = "qbankId", encoded = true) int qbankId);
    /**
     * The response must be a JSON array, which is parsed into a List of ExamStructure.
     */
    @GET("{baseUrl}api/Qbank/getExamStructure")
    Observable<List<ExamStructure>> getExamStructure(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * Builds a test on the server from the JSON options in the body and emits the resulting
     * GeneratedTest.
     */
    @POST("{baseUrl}api/Qbank/GenerateNewTest")
    Observable<GeneratedTest> generateNewTest(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                              @Body JsonObject body);

    /**
     * The same path prefix as getTestCustomTime but with one id segment, so the server tells them
     * apart by segment count.
     */
    @GET("{baseUrl}api/Qbank/GetTest/{testId}")
    Observable<GeneratedTest> getTest(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                      @Path(value = "testId", encoded = true) int testId);

    @GET("{baseUrl}api/Qbank/GetTest/{testId}/{allotedTimeTypeId}/{qbankId}/{formId}")
    Observable<GeneratedTest> getTestCustomTime(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                      @Path(value = "testId", encoded = true) int testId,
                                      @Path(value = "allotedTimeTypeId", encoded = true) int allotedTimeTypeId,
                                                @Path(value = "qbankId", encoded = true) int qbankId,
                                                @Path(value = "formId", encoded = true) int formId);

    /**
     * Declared as Observable<String>, so the Retrofit instance needs a converter able to produce
     * String from the response body.
     */
    @POST("{baseUrl}api/Qbank/saveQuestion")
    Observable<String> saveQuestion(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                    @Body JsonObject body);

    /**
     * Emits one List parsed from a JSON array of AnswerStatisticsKotlin for the given question.
     */
    @GET("{baseUrl}api/Qbank/GetStatistics/{questionId}")
    Observable<List<AnswerStatisticsKotlin>> getStatistics(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                           @Path(value = "questionId", encoded = true) int questionId);

    @GET("{baseUrl}api/Qbank/getLecture/{lectureId}")
    Observable<Lecture> getLecture(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                   @Path(value = "lectureId", encoded = true) int lectureId);

    /**
     * The whole target URL is passed in, including the host. Because it is passed as the URL, its slashes
     * and any query string go through unchanged. The Accept header asks for HTML, and turning that
     * body into a String needs a converter that can produce plain strings.
     */
    @GET
    @Headers("Accept: text/html")
    Observable<String> getEbook(@Url String cloudFrontUrl);

    /**
     * mediaIds is inserted verbatim because of encoded=true, so a "/" inside it would split into
     * extra path segments. The Java parameter mediaSourceId binds to the template name
     * mediaSourceTypeId, since binding uses the annotation value, not the Java name.
     */
    @GET("{baseUrl}api/Qbank/getConceptCheckMedia/{mediaIds}/{mediaSourceTypeId}")
    Observable<List<MediaKotlin>> getConceptCheckMedia(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                 @Path(value = "mediaIds", encoded = true) String mediaIds,
                                                 @Path(value = "mediaSourceTypeId", encoded = true) int mediaSourceId);

    /**
     * The parameter name reviewTimes has no effect on the request; only the JSON tree is sent as
     * the body.
     */
    @POST("{baseUrl}api/Qbank/saveReviewTimes")
    Completable saveReviewTimes(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                @Body JsonObject reviewTimes);

    @POST("{baseUrl}api/Qbank/saveLectureNotes")
    Completable saveLectureNotes(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * The path segment is the lower-case "savetest" exactly as written; the Java name's casing is
     * not used.
     */
    @POST("{baseUrl}api/Qbank/savetest")
    Completable saveTest(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    /**
     * The template ends in a slash, so the request path is ".../GetTestByQuestionIndexes/" with
     * the trailing slash kept. A POST is used here to fetch a test by the indexes in the body.
     */
    @POST("{baseUrl}api/Qbank/GetTestByQuestionIndexes/")
    Observable<GeneratedTest> getTestByQuestionIndexes(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    @POST("{baseUrl}api/Qbank/saveReviewDate")
    Completable saveReviewDate(@Path(value = "baseUrl", encoded = true) String baseUrl,
                               @Body JsonObject body);

    /**
     * Takes no id at all, unlike the qbankId-scoped division lookups below.
     */
    @GET("{baseUrl}api/Qbank/Divisions")
    Observable<DivisionsList> getDivisions(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * Emits the DivisionsList for one qbank, with no shelf-mode segment.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisions/{qbankId}")
    Observable<DivisionsList> getUSMLEDivisions(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                @Path(value = "qbankId", encoded = true) int qbankId);

    /**
     * The boolean is written as its text, so qbankId 7 with isShelfMode true requests
     * ".../USMLEDivisions/7/true".
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisions/{qbankId}/{isShelfMode}")
    Observable<DivisionsList> getUSMLEDivisionsForShelfMode(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                            @Path(value = "qbankId", encoded = true) int qbankId,
                                                            @Path(value = "isShelfMode", encoded = true) boolean isShelfMode);

    /**
     * qbankId comes before formId in the path, the same order as the parameters.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisionNames/{qbankId}/{formId}")
    Observable<DivisionNamesList> getUSMLEDivisionNames(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                        @Path(value = "qbankId", encoded = true) int qbankId,
                                                        @Path(value = "formId", encoded = true) int formId);

    /**
     * The same as getUSMLEDivisionNames plus a trailing "true" or "false" segment from
     * isShelfMode.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisionNames/{qbankId}/{formId}/{isShelfMode}")
    Observable<DivisionNamesList> getUSMLEDivisionNamesForShelfMode(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                    @Path(value = "qbankId", encoded = true) int qbankId,
                                                                    @Path(value = "formId", encoded = true) int formId,
                                                                    @Path(value = "isShelfMode", encoded = true) boolean isShelfMode);

    /**
     * Looks up a GenerateExam by the parent test record id placed in the path.
     */
    @GET("{baseUrl}api/Qbank/GetExam/{parentTestRecordId}")
    Observable<GenerateExam> getExam(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                     @Path(value = "parentTestRecordId", encoded = true) int parentTestRecordId);

    /**
     * Returns every exam record for the current session as one list; nothing in the path narrows
     * it.
     */
    @GET("{baseUrl}api/Qbank/GetExams")
    Observable<List<TestRecord>> getExams(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * The Java parameter qbankFormId binds to the template name formId. This overload and the next
     * share a name and differ only by arity, so the argument count picks the URL.
     */
    @GET("{baseUrl}api/Qbank/GetOverallPerformance/{qbankId}/{formId}")
    Observable<List<CumPerformanceResult>> GetOverallPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                 @Path("qbankId") int qbankId,
                                                                 @Path("formId") int qbankFormId);

    /**
     * With questionTargetTypeId 1, qbankId 3 and formId 4, the request goes to
     * ".../GetOverallPerformance/3/4/1".
     */
    @GET("{baseUrl}api/Qbank/GetOverallPerformance/{qbankId}/{formId}/{questionTargetTypeId}")
    Observable<List<CumPerformanceResult>> GetOverallPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                 @Path("qbankId") int qbankId,
                                                                 @Path("formId") int qbankFormId,
                                                                 @Path("questionTargetTypeId") int questionTargetTypeId);

    /**
     * The USMLE variant of overall performance, without the shelf-mode segment.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLEOverallPerformance/{qbankId}/{formId}")
    Observable<List<CumPerformanceResult>> GetUSMLEOverallPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                      @Path("qbankId") int qbankId,
                                                                      @Path("formId") int qbankFormId);

    /**
     * isShelfMode is a boxed Boolean, so a null value makes Retrofit throw
     * IllegalArgumentException while building the request, before anything is sent.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLEOverallPerformance/{qbankId}/{formId}/{isShelfMode}")
    Observable<List<CumPerformanceResult>> GetUSMLEOverallPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                      @Path("qbankId") int qbankId,
                                                                      @Path("formId") int qbankFormId,
                                                                      @Path("isShelfMode") Boolean isShelfMode);

    /**
     * Two-segment form: only qbankId and formId are sent.
     */
    @GET("{baseUrl}api/Qbank/GetCumulativePerformance/{qbankId}/{formId}")
    Observable<List<CumPerformanceResult>> getCumulativePerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                    @Path("qbankId") int qbankId,
                                                                    @Path("formId") int qbankFormId);

    /**
     * The template name here is questionTargetType, not questionTargetTypeId as in
     * GetOverallPerformance; each method's annotation has to match its own template.
     */
    @GET("{baseUrl}api/Qbank/GetCumulativePerformance/{qbankId}/{formId}/{questionTargetType}")
    Observable<List<CumPerformanceResult>> getCumulativePerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                    @Path("qbankId") int qbankId,
                                                                    @Path("formId") int qbankFormId,
                                                                    @Path("questionTargetType") int questionTargetType);

    /**
     * The USMLE cumulative variant, selected by the path prefix rather than by a flag.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLECumulativePerformance/{qbankId}/{formId}")
    Observable<List<CumPerformanceResult>> getUSMLECumulativePerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                         @Path("qbankId") int qbankId,
                                                                         @Path("formId") int qbankFormId);

    /**
     * Like the overload above, a null boxed Boolean fails before the request is made.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLECumulativePerformance/{qbankId}/{formId}/{isShelfMode}")
    Observable<List<CumPerformanceResult>> getUSMLECumulativePerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                         @Path("qbankId") int qbankId,
                                                                         @Path("formId") int qbankFormId,
                                                                         @Path("isShelfMode") Boolean isShelfMode);

    /**
     * Emits a List for one test id, while getPerformanceByTest below emits a single result object.
     */
    @GET("{baseUrl}api/Qbank/GetExamPerformance/{testId}")
    Observable<List<CumPerformanceResult>> getExamPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                              @Path("testId") int testId);

    /**
     * Expects a JSON object, not an array, as the response.
     */
    @GET("{baseUrl}api/Qbank/GetPerformance/{testId}")
    Observable<CumPerformanceResult> getPerformanceByTest(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                          @Path("testId") int testId);

    /**
     * Emits one SimPerformance for the qbank and form pair.
     */
    @GET("{baseUrl}api/Qbank/getSimPerformance/{qbankId}/{formId}")
    Observable<SimPerformance> getSimPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                 @Path("qbankId") int qbankId,
                                                 @Path("formId") int qbankFormId);

    /**
     * Takes blockId before qbankId and formId, in template order; the same shape as
     * getSimExamScore but a different endpoint.
     */
    @GET("{baseUrl}api/Qbank/RecalculateSimScore/{blockId}/{qbankId}/{formId}")
    Observable<SimPerformance> recalculateSimScore(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                   @Path("blockId") int blockId,
                                                   @Path("qbankId") int qbankId,
                                                   @Path("formId") int formId);

    /**
     * A global list of names with no qbank or form filter.
     */
    @GET("{baseUrl}api/Qbank/DivisionNames")
    Observable<DivisionNamesList> getDivisionNames(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * Fetches the score for the same three-id path shape as recalculateSimScore.
     */
    @GET("{baseUrl}api/Qbank/getSimExamScore/{blockId}/{qbankId}/{formId}")
    Observable<SimPerformance> getSimExamScore(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                               @Path("blockId") int blockId,
                                               @Path("qbankId") int qbankId,
                                               @Path("formId") int formId);

    /**
     * The list is scoped by qbankId only.
     */
    @GET("{baseUrl}api/Qbank/GetPracticeSessions/{qbankId}")
    Observable<List<TestRecord>> getPracticeSessions(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                     @Path(value = "qbankId", encoded = true) int qbankId);

    /**
     * The list is scoped by both qbankId and formId.
     */
    @GET("{baseUrl}api/Qbank/GetTestRecords/{qbankId}/{formId}")
    Observable<List<TestRecord>> getTestRecords(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                @Path(value = "qbankId", encoded = true) int qbankId,
                                                @Path(value = "formId", encoded = true) int formId);

    /**
     * Fetches the subscription list with a POST, so the filter criteria travel in the JSON body
     * rather than the path.
     */
    @POST("{baseUrl}api/subscription/subscriptionList")
    Observable<List<Subscription>> getCourses(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                              @Body JsonObject body);

    /**
     * The same endpoint as getValidSubscriptionAfterRefreshToken; only the return adapter differs.
     */
    @POST("{baseUrl}api/subscription/GetValidSubscription")
    Observable<Subscription> getValidSubscription(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                  @Body JsonObject body);

    /**
     * Returns a Call for the same request, so it can be run with execute() and give its result
     * straight back instead of through an Rx subscriber.
     */
    @POST("{baseUrl}api/subscription/GetValidSubscription")
    Call<Subscription> getValidSubscriptionAfterRefreshToken(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                             @Body JsonObject body);

    /**
     * The "1" is a fixed segment before qbankId, so qbankId 9 requests ".../getSyllabusList/1/9".
     */
    @GET("{baseUrl}api/Qbank/getSyllabusList/1/{qbankId}")
    Observable<List<Syllabus>> getSyllabusList(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                               @Path(value = "qbankId", encoded = true) int qbankId);

    /**
     * Takes subscriptionId as a path segment and parses the reply into a Subscription.
     */
    @GET("{baseUrl}api/Qbank/getExpirationDate/{subscriptionId}")
    Observable<Subscription> getExpirationDate(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                               @Path(value = "subscriptionId", encoded = true) int subscriptionId);

    /**
     * Uses GET with the id in the path and no body; the reply is parsed into a Subscription.
     */
    @GET("{baseUrl}api/Qbank/ActivateSubscription/{subscriptionId}")
    Observable<Subscription> activateSubscription(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                  @Path(value = "subscriptionId", encoded = true) int subscriptionId);

    /**
     * Declared as a Maybe rather than an Observable, so a subscriber handles a single success or
     * an error.
     */
    @GET("{baseUrl}api/Qbank/getNotes")
    Maybe<List<Notes>> getNotes(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * The note travels as the JSON body of a POST; only success or failure comes back.
     */
    @POST("{baseUrl}api/Qbank/UpdateNotes")
    Completable updateNotes(@Path(value = "baseUrl", encoded = true) String baseUrl,
                          @Body JsonObject myNoteObject);

    /**
     * Deletion is sent as a POST with the note in the body, not as an HTTP DELETE.
     */
    @POST("{baseUrl}api/Qbank/DeleteNotes")
    Completable deleteNotes(@Path(value = "baseUrl", encoded = true) String baseUrl,
                          @Body JsonObject myNoteObject);

    @HTTP(method = "DELETE", path = "{baseUrl}api/notebook/reset", hasBody = true)
    Completable resetMyNoteBook(@Path(value = "baseUrl", encoded = true) String baseUrl,
                          @Body JsonObject myNoteObject);

    /**
     * The same DELETE-with-body form as resetMyNoteBook, on the undo path.
     */
    @HTTP(method = "DELETE", path = "{baseUrl}api/notebook/undo", hasBody = true)
    Completable undoResetMyNoteBook(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                @Body JsonObject myNoteObject);

    /**
     * The template ends in a slash, so the request path keeps ".../createHelpDeskTicket/".
     */
    @POST("{baseUrl}api/misc/createHelpDeskTicket/")
    Completable createTicket(@Path(value = "baseUrl", encoded = true) String baseUrl,
                             @Body JsonObject body);

    /**
     * Posts the feedback JSON; the Completable only reports whether the request succeeded.
     */
    @POST("{baseUrl}api/Qbank/sendFeedback")
    Completable sendFeedback(@Path(value = "baseUrl", encoded = true) String baseUrl,
                             @Body JsonObject body);

    /**
     * The path is the lower-case "sendcomment" as written.
     */
    @POST("{baseUrl}api/Qbank/sendcomment")
    Completable sendComment(@Path(value = "baseUrl", encoded = true) String baseUrl,
                            @Body JsonObject body);

    /**
     * The full URL means the request ignores any baseUrl and the Retrofit instance's base. The
     * Accept header asks for JSON, while the result is declared as a String.
     */
    @Headers({"Accept: application/json"})
    @GET("https://api.ipify.org/")
    Single<String> getIpAddress();

    /**
     * Expects a bare JSON boolean as the body, emitted once as a Boolean.
     */
    @GET("{baseUrl}api/Qbank/checkIfResetDone")
    Observable<Boolean> checkIfResetDone(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * Path values are bound by name, not by parameter order: sid 3, subId 7 and qbankId 12 give
     * ".../getLecturesByDivision/1/3/12/7", with qbankId before subDivisionId.
     */
    @GET("{baseUrl}api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}/{subDivisionId}")
    Observable<List<Lecture>> getLectureListBySubDivision(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                          @Path(value = "superDivisionId", encoded = true)
                                                          int sid,
                                                          @Path(value = "subDivisionId", encoded = true)
                                                          int subId,
                                                          @Path(value = "qbankId", encoded = true)
                                                          int qbankId);

    /**
     * The same path as getLectureListBySubDivision without the final subDivisionId segment.
     */
    @GET("{baseUrl}api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}")
    Observable<List<Lecture>> getLectureListBySuperDivision(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                        @Path(value = "superDivisionId", encoded = true)
                                                        int sid,
                                                        @Path(value = "qbankId", encoded = true)
                                                        int qbankId);

    /**
     * Fetches cards with a POST, so the selection goes in the JSON body.
     */
    @POST("{baseUrl}api/Qbank/getStudyDeckFlashCards")
    Observable<List<FlashcardDb>> getStudyDeckFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                        @Body JsonObject body);

    /**
     * The plural getLecturesByDivisions takes its criteria in a POST body, unlike the singular GET
     * form used above.
     */
    @POST("{baseUrl}api/Qbank/getLecturesByDivisions")
    Observable<List<Lecture>> getLectureListByLesson(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                     @Body JsonObject body);

    /**
     * Emits DeckDb items; the overload-like getDecksWithFlashCards on a longer path returns
     * DecksBySubscription instead.
     */
    @GET("{baseUrl}api/Qbank/getDecks")
    Observable<List<DeckDb>> getDecks(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * numberOfFlashCards fills the noOfTopFlashcards segment, so 5 requests ".../getDecks/5".
     */
    @GET("{baseUrl}api/Qbank/getDecks/{noOfTopFlashcards}")
    Observable<List<DecksBySubscription>> getDecksWithFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                   @Path(value = "noOfTopFlashcards", encoded = true)
                                                                   int numberOfFlashCards);

    /**
     * The same shape as getDecksWithFlashCards on the canned-deck path.
     */
    @GET("{baseUrl}api/Qbank/getCannedDecks/{noOfTopFlashcards}")
    Observable<List<DecksBySubscription>> getCannedDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                               @Path(value = "noOfTopFlashcards", encoded = true)
                                                             int numberOfFlashCards);

    /**
     * deckTypeId comes before qbankId in the path.
     */
    @GET("{baseUrl}api/Qbank/getStudyDecks/{deckTypeId}/{qbankId}")
    Observable<List<DecksBySubscription>> getStudyDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                        @Path(value = "deckTypeId", encoded = true) int deckTypeId,
                                                        @Path(value = "qbankId", encoded = true) int qbankId);

    /**
     * Binds subscriptionId and then deckId into the path, for example 4 and 15 give
     * ".../getFlashCards/4/15".
     */
    @GET("{baseUrl}api/Qbank/getFlashCards/{subscriptionId}/{deckId}")
    Observable<List<FlashcardDb>> getFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                 @Path(value = "subscriptionId", encoded = true)
                                                                 int subscriptionId,
                                        @Path(value = "deckId", encoded = true)
                                                                    int deckId);

    /**
     * Needs only a deckId, with no subscription segment.
     */
    @GET("{baseUrl}api/Qbank/getCannedFlashCards/{deckId}")
    Observable<List<FlashcardDb>> getCannedFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                @Path(value = "deckId", encoded = true)
                                                            int deckId);

    /**
     * The created deck is parsed from the reply and emitted as a DeckDb.
     */
    @POST("{baseUrl}api/Qbank/insertDeck")
    Observable<DeckDb> insertDeck(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * Renames a settings preset from the JSON body; nothing is returned.
     */
    @POST("{baseUrl}api/Qbank/updateStudyDeckSettingsPresetName")
    Completable updateStudyDeckSettingsPresetName(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * Emits the stored DeckAllSettings, unlike updateStudyDeckSettings below, which returns no
     * data.
     */
    @POST("{baseUrl}api/Qbank/addStudyDeckSettings")
    Observable<DeckAllSettings> addStudyDeckSettings(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                  @Body JsonObject body);

    /**
     * Reports only success or failure of the settings update.
     */
    @POST("{baseUrl}api/Qbank/updateStudyDeckSettings")
    Completable updateStudyDeckSettings(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                                     @Body JsonObject body);

    /**
     * Emits a DeckSettings, a different bean from the DeckAllSettings returned by
     * addStudyDeckSettings.
     */
    @POST("{baseUrl}api/Qbank/restoreDefaultStudySettings")
    Observable<DeckSettings> restoreDefaultStudySettings(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                   @Body JsonObject body);

    /**
     * The deletion is a POST with the target in the JSON body.
     */
    @POST("{baseUrl}api/Qbank/deleteStudyDeckSettings")
    Completable deleteStudyDeckSettings(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                   @Body JsonObject body);

    /**
     * Path values without encoded=true are escaped, but int ids contain nothing that needs it.
     */
    @GET("{baseUrl}api/Qbank/getStudyDeckSettings/{subscriptionId}/{deckTypeId}")
    Observable<List<DeckAllSettings>> getStudyDeckSettings(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                                           @Path("subscriptionId") int subscriptionId,
                                                           @Path("deckTypeId") int deckTypeId);

    /**
     * Emits the inserted card parsed as a FlashcardDb.
     */
    @POST("{baseUrl}api/Qbank/insertFlashCard")
    Observable<FlashcardDb> insertFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                  @Body JsonObject body);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/updateFlashCard")
    Completable updateFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                            @Body JsonObject body);

    /**
     * Takes a JsonObject, while undoMoveFlashCards takes a JsonArray, so one method's body cannot
     * be passed to the other.
     */
    @POST("{baseUrl}api/Qbank/moveFlashCards")
    Completable moveFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                            @Body JsonObject body);

    /**
     * The body is a top-level JSON array rather than an object.
     */
    @POST("{baseUrl}api/Qbank/undoMoveFlashCards")
    Completable undoMoveFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                            @Body JsonArray body);

    /**
     * The single-card form takes a JsonObject; the batch deleteFlashCards takes a JsonArray.
     */
    @POST("{baseUrl}api/Qbank/deleteFlashCard")
    Completable deleteFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * The batch form sends a top-level JSON array.
     */
    @POST("{baseUrl}api/Qbank/deleteFlashCards")
    Completable deleteFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                @Body JsonArray body);

    /**
     * Sends a JSON array, matching the shape of deleteFlashCards.
     */
    @POST("{baseUrl}api/Qbank/undoDeleteOrRestoreFlashCards")
    Completable undoDeleteOrRestoreFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                @Body JsonArray body);

    /**
     * Updates one deck from a JsonObject body.
     */
    @POST("{baseUrl}api/Qbank/updateDeck")
    Completable updateDeck(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * Both deleteDecks and undoDeleteDecks take a JsonArray body.
     */
    @POST("{baseUrl}api/Qbank/deleteDecks")
    Completable deleteDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonArray body);

    /**
     * Its array body has the same top-level shape as deleteDecks.
     */
    @POST("{baseUrl}api/Qbank/undoDeleteDecks")
    Completable undoDeleteDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                            @Body JsonArray body);

    /**
     * Emits the list of SubscriptionWithDeck sent back after the move, while undoMoveDecks only
     * completes.
     */
    @POST("{baseUrl}api/Qbank/moveDecks")
    Observable<List<SubscriptionWithDeck>> moveDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    /**
     * Takes a JsonObject, not the list that moveDecks emits.
     */
    @POST("{baseUrl}api/Qbank/undoMoveDecks")
    Completable undoMoveDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                @Body JsonObject body);

    /**
     * Like moveDecks, the reply is a list of SubscriptionWithDeck.
     */
    @POST("{baseUrl}api/Qbank/mergeDecks")
    Observable<List<SubscriptionWithDeck>> mergeDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                             @Body JsonObject body);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/undoMergeDecks")
    Completable undoMergeDecks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                          @Body JsonObject body);

    /**
     * Emits the created session as a DeckDb.
     */
    @POST("{baseUrl}api/Qbank/createCustomStudySession")
    Observable<DeckDb> createCustomStudySession(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/emptyCustomStudySession")
    Completable emptyCustomStudySession(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    /**
     * The Java name is singular, but the path is getFlashCardStudyStats; the reply is a list of
     * StudyStat.
     */
    @POST("{baseUrl}api/Qbank/getFlashCardStudyStats")
    Observable<List<StudyStat>> getFlashCardStudyStat(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    /**
     * Posts the card in the JSON body; only success or failure comes back.
     */
    @POST("{baseUrl}api/Qbank/buryStudyFlashCard")
    Completable buryStudyFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                        @Body JsonObject body);

    /**
     * The same body-only, no-result form as buryStudyFlashCard.
     */
    @POST("{baseUrl}api/Qbank/suspendStudyFlashCard")
    Completable suspendStudyFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * Unlike bury and suspend, this emits the updated card as a FlashcardDb.
     */
    @POST("{baseUrl}api/Qbank/rescheduleStudyFlashCard")
    Observable<FlashcardDb> rescheduleStudyFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                      @Body JsonObject body);

    /**
     * Takes a JsonObject, while the canned variant below takes a raw RequestBody.
     */
    @POST("{baseUrl}api/Qbank/updateMarkFlashCard")
    Completable updateMarkFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                        @Body JsonObject body);

    /**
     * A RequestBody is sent as given, without the Gson converter, so the caller sets its content
     * and media type.
     */
    @POST("{baseUrl}api/Qbank/updateMarkCannedFlashCard")
    Completable updateMarkCannedFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                    @Body RequestBody body);

    /**
     * Posts the selection and emits one GetTestFlashCards object.
     */
    @POST("{baseUrl}api/Qbank/getContentFlashCards")
    Observable<GetTestFlashCards> getContentFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonObject body);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/saveStudyFlashCard")
    Completable saveStudyFlashCard(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                   @Body JsonObject body);

    /**
     * contentId comes before contentTypeId in the path.
     */
    @GET("{baseUrl}api/Qbank/getRelatedOtherFlashCards/{contentId}/{contentTypeId}")
    Observable<FlashCardsByCategory> getRelatedOtherFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Path(value = "contentId", encoded = true) int contentId,
                                                               @Path(value = "contentTypeId", encoded = true) int contentTypeId);

    /**
     * The search criteria go as a top-level JSON array, not an object.
     */
    @POST("{baseUrl}api/Qbank/searchContentFlashCards")
    Observable<FlashcardsInCategory> searchContentFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                         @Body JsonArray body);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/syllabusMarkAsComplete")
    Completable syllabusMarkAsComplete(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                       @Body JsonObject body);

    /**
     * Saves one lecture from a JsonObject; saveLectures below takes a JsonArray.
     */
    @POST("{baseUrl}api/Qbank/saveLecture")
    Completable saveLecture(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                @Body JsonObject body);

    /**
     * The batch form sends a top-level JSON array.
     */
    @POST("{baseUrl}api/Qbank/saveLectures")
    Completable saveLectures(@Path(value = "baseUrl", encoded = true) String baseUrl,
                            @Body JsonArray body);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/markUserRatingAsShown")
    Completable markUserRatingAsShown(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                     @Body JsonObject body);

    /**
     * The Java name is searchQuestions, but the endpoint is GetQuestionAttributesByIndexOrText;
     * the criteria travel in the POST body.
     */
    @POST("{baseUrl}api/Qbank/GetQuestionAttributesByIndexOrText")
    Observable<SearchResult> searchQuestions(@Path(value = "baseUrl",
            encoded = true) String baseUrl,
                                                  @Body JsonObject body);

    /**
     * deviceTypeId comes before productId in the path.
     */
    @GET("{baseUrl}api/Qbank/getNewsAndPromotions/{deviceTypeId}/{productId}")
    Observable<NewsAndPromotions> getNewsAndPromotions(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                       @Path(value = "deviceTypeId", encoded = true) int deviceTypeId,
                                                       @Path(value = "productId", encoded = true) int productId);

    /**
     * The Java parameter lectureTypeId binds to the template name lectureOrCramCourse.
     */
    @GET("{baseUrl}api/Qbank/getLectureListUnsigned/{lectureOrCramCourse}")
    Observable<List<LectureSuperDivision>> getLectureListUnsigned(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                       @Path(value = "lectureOrCramCourse", encoded = true) int lectureTypeId);

    /**
     * The "1" is a fixed segment between lectureId and qbankId, so 8 and 2 request
     * ".../getLectureListByIdUnsigned/8/1/2".
     */
    @GET("{baseUrl}api/Qbank/getLectureListByIdUnsigned/{lectureId}/1/{qbankId}")
    Observable<List<LectureSuperDivision>> getLectureListByIdUnsigned(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                        @Path(value = "lectureId", encoded = true)
                                                                        int lectureId,
                                                                        @Path(value = "qbankId", encoded = true)
                                                                        int qbankId);

    /**
     * Emits a list of DivisionNamesList objects, not a single one.
     */
    @GET("{baseUrl}api/Qbank/GetLinkedFlashcardDivisions")
    Observable<List<DivisionNamesList>>getLinkedFlashcardDivisions(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * formIds has no encoded=true, so Retrofit escapes characters such as "/" and "%" and the
     * value stays one segment, unlike mediaIds above.
     */
    @GET("{baseUrl}api/Qbank/resetSubscription/{qbankId}/{formIds}")
    Completable resetSubscription(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                  @Path(value = "qbankId", encoded = true) int qbankId,
                                  @Path(value = "formIds") String formIds);

    /**
     * Fixed "true" segment before formIds; unlike resetSubscription it takes no qbankId.
     */
    @GET("{baseUrl}api/Qbank/undoTestDataSubscription/true/{formIds}")
    Completable undoResetSubscription(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                  @Path(value = "formIds") String formIds);

    /**
     * Uses a lower-case "qbank" prefix and the template name "qBankId", which the annotation must
     * match exactly.
     */
    @GET("{baseUrl}api/qbank/ResetLectureSubscription/{qBankId}")
    Completable resetLectures(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                  @Path(value = "qBankId", encoded = true) int qbankId);

    /**
     * The undo path has the same casing and shape as resetLectures.
     */
    @GET("{baseUrl}api/qbank/UndoLectureSubscription/{qBankId}")
    Completable undoResetLectures(@Path(value = "baseUrl", encoded = true) String baseUrl,
                              @Path(value = "qBankId", encoded = true) int qbankId);

    /**
     * The template uses qbankId, while undoResetFlashcards uses qBankId; each annotation matches
     * its own template.
     */
    @GET("{baseUrl}api/Qbank/resetFlashCardSubscription/{qbankId}")
    Completable resetFlashcards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                              @Path(value = "qbankId", encoded = true) int qbankId);

    /**
     * The annotation value qBankId must match the template's capital B.
     */
    @GET("{baseUrl}api/Qbank/undoFlashCardSubscription/{qBankId}")
    Completable undoResetFlashcards(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                  @Path(value = "qBankId", encoded = true) int qbankId);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/saveSubscriptionAdditionalInfo")
    Completable saveSubscriptionAdditionalInfo(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                               @Body JsonObject body);

    /**
     * Emits the parsed list of State for the country id in the path.
     */
    @GET("{baseUrl}api/Qbank/getStates/{countryId}")
    Observable<List<State>> getStates(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                      @Path(value = "countryId") int countryId);

    /**
     * version is a String inserted verbatim because of encoded=true; the reply stays an untyped
     * JsonObject.
     */
    @GET("{baseUrl}api/Qbank/getQbankResources/{version}")
    Single<JsonObject> getQBankResources(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                          @Path(value = "version", encoded = true) String version);

    /**
     * subscriptionId comes before topLevelProductId in the path.
     */
    @GET("{baseUrl}api/subscription/GetSubscriptionLinks/{subscriptionId}/{topLevelProductId}")
    Observable<List<SubscriptionLink>> getSubscriptionLinks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                            @Path(value = "subscriptionId") int subscriptionId,
                                                            @Path(value = "topLevelProductId") int topLevelProductId);

    /**
     * Sends the links as a top-level JSON array.
     */
    @POST("{baseUrl}api/subscription/SaveSubscriptionLinks")
    Completable saveSubscriptionLinks(@Path(value = "baseUrl", encoded = true) String baseUrl,
                               @Body JsonArray body);

    /**
     * Takes no ids; the list comes from the baseUrl host alone.
     */
    @GET("{baseUrl}api/Qbank/getSmartpathStats")
    Observable<List<SmartpathStats>> getSmartpathStats(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * A GET with no parameters, unlike getExam, which looks up one exam by id.
     */
    @GET("{baseUrl}api/Qbank/GenerateExam")
    Observable<GenerateExam> generateExam(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * mediaSourceTypeId is a String here but an int in getConceptCheckMedia; both are inserted
     * verbatim into the path.
     */
    @GET("{baseUrl}api/Qbank/getExhibits/{mediaIds}/{mediaSourceTypeId}")
    Observable<List<MediaKotlin>> getExhibits(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                       @Path(value = "mediaIds", encoded = true) String mediaIds,
                                       @Path(value = "mediaSourceTypeId", encoded = true) String mediaSourceTypeId);

    /**
     * Emits one TestRecordDetails for the record id in the path.
     */
    @GET("{baseUrl}api/Qbank/GetTestRecordDetails/{testRecordId}")
    Observable<TestRecordDetails> getTestRecordDetails(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                       @Path(value = "testRecordId", encoded = true) int testRecordId);

    /**
     * Triggers the recalculation with a GET and returns the reply as an untyped JsonObject.
     */
    @GET("{baseUrl}api/Qbank/RecalculateCATPerformance/{testRecordId}")
    Single<JsonObject> recalculateCatPerformance(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                 @Path(value = "testRecordId") int testRecordId);

    /**
     * Emits the whole case list as TopicBeanKotlin items.
     */
    @GET("{baseUrl}api/Step2CS/Cases")
    Observable<List<TopicBeanKotlin>> getStep2CSCases(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * The single-case form, with topicId as the last path segment.
     */
    @GET("{baseUrl}api/Step2CS/Case/{topicId}")
    Observable<TopicBeanKotlin> getStep2CSCase(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                               @Path("topicId") int topicId);

    /**
     * The reply is a list of TopicBeanKotlin, the same bean the Step2CS case endpoints use.
     */
    @GET("{baseUrl}api/SubjectReviewClient/CourseInfo/{qbankId}")
    Observable<List<TopicBeanKotlin>> getSubjectReviewCourseInfo(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                 @Path("qbankId") int qbankId);

    /**
     * Emits one question with its explanation for the question id in the path.
     */
    @GET("{baseUrl}api/SubjectReviewClient/Questions/{questionId}")
    Observable<SubjectReviewQuestionsAndExpKotlin> getSubjectReviewQuestion(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                                            @Path("questionId") int questionId);

    /**
     * Reports only success or failure.
     */
    @POST("{baseUrl}api/Qbank/UpdateTestName")
    Completable updateTestName(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * The path uses the lower-case "qbank" prefix.
     */
    @POST("{baseUrl}api/qbank/UpdateEnhancedStudyTaskStartDate")
    Completable updateEnhancedStudyTaskStartDate(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                                 @Body JsonObject body);

    /**
     * Emits one ExamDetails for the record id in the path.
     */
    @GET("{baseUrl}api/Qbank/GetExamDetails/{testRecordId}")
    Observable<ExamDetails> getExamDetails(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                     @Path(value = "testRecordId", encoded = true) int testRecordId);

    /**
     * A POST whose reply is left as a JsonObject for the caller to read by field name.
     */
    @POST("{baseUrl}api/MessageCenter/GetMessageCenterInfo")
    Single<JsonObject> getMessageCenterInfo(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                 @Body JsonObject body);

    /**
     * Like getMessageCenterInfo, the reply stays an untyped JsonObject and the request criteria go
     * in the body.
     */
    @POST("{baseUrl}api/Articles/GetArticlesLibraryInfo")
    Single<JsonObject> getArticlesLibraryInfo(@Path(value = "baseUrl", encoded = true) String baseUrl,
                                            @Body JsonObject body);
}
