/*
 * Turns app actions into calls on the question-bank web API and turns the JSON replies into beans
 * through one parser per endpoint. Session state lives in static fields of RestQbankClient and
 * QbankConstants. authenticateUsrSubscriptions resolves QBANK_BASE_URL, which every other request
 * here prefixes, and sets the user, client secret and token. authenticateUsr then picks a
 * subscription, and doLogout clears these fields again. Write calls build JSON bodies by hand in
 * one shared StringBuilder and POST the text; read calls GET a path and pass the reply string to a
 * parser.
 */
package com.garritec.service;

import com.garritec.asynctasks.CreateDeckParser;
import com.garritec.bean.AnswerStatistics;
import com.garritec.bean.AuthUserSubscription;
import com.garritec.bean.BaseBean;
import com.garritec.bean.Comment;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.Deck;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.Email;
import com.garritec.bean.FlashCard;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.bean.Media;
import com.garritec.bean.NewsAndPromotion;
import com.garritec.bean.Notes;
import com.garritec.bean.Preferences;
import com.garritec.bean.Question;
import com.garritec.bean.SimPerformance;
import com.garritec.bean.SmartpathStats;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.Subscription;
import com.garritec.bean.TestRecordsResult;
import com.garritec.bean.TopicBean;
import com.garritec.bean.UserInfo;
import com.garritec.service.jsonparsers.ActivateSubscriptionParser;
import com.garritec.service.jsonparsers.ChapterListParser;
import com.garritec.service.jsonparsers.DeckListParser;
import com.garritec.service.jsonparsers.DeckWithFlashcardParser;
import com.garritec.service.jsonparsers.DecksListParser;
import com.garritec.service.jsonparsers.DivisionListParser;
import com.garritec.service.jsonparsers.FlashCardListParser;
import com.garritec.service.jsonparsers.GetCumPerformanceParser;
import com.garritec.service.jsonparsers.GetDivisionNamesParser;
import com.garritec.service.jsonparsers.GetExpirationDateParser;
import com.garritec.service.jsonparsers.GetNotesParser;
import com.garritec.service.jsonparsers.GetPreferencesParser;
import com.garritec.service.jsonparsers.GetSimPerformanceParser;
import com.garritec.service.jsonparsers.GetStatisticsParser;
import com.garritec.service.jsonparsers.GetStep2CSCasesParser;
import com.garritec.service.jsonparsers.GetSubjectReviewCourseInfoParser;
import com.garritec.service.jsonparsers.GetTestDetailsParser;
import com.garritec.service.jsonparsers.GetTestRecordsParser;
import com.garritec.service.jsonparsers.InsertFlashCardParser;
import com.garritec.service.jsonparsers.MediaListParser;
import com.garritec.service.jsonparsers.NclexSimPerformanceParser;
import com.garritec.service.jsonparsers.ProcessNamesListParser;
import com.garritec.service.jsonparsers.RecalculateNclexSimPerformanceParser;
import com.garritec.service.jsonparsers.RecalculateSimPerformanceParser;
import com.garritec.service.jsonparsers.SmartpathStatsParser;
import com.garritec.service.jsonparsers.Step2CSCaseParser;
import com.garritec.service.jsonparsers.SubjectReviewQuestionExplanationParser;
import com.garritec.service.jsonparsers.SubscriptionListParser;
import com.garritec.service.jsonparsers.TestAnalysisParser;
import com.garritec.service.jsonparsers.getNewsAndPromotionsParser;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DeckWithFlashCards;
import com.garritec.viewmodel.Flashcard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and share one request buffer and the
 * client's session fields. Read methods return whatever their parser builds from the reply. Write
 * methods return nothing unless the server replies with a new id.
 */
public class RestQbankService {

    /**
     * Shared buffer that holds the JSON body being built. Each method that uses it calls
     * setLength(0) before its first append, so the text sent is only what that call appended. The
     * builders pass request.toString() straight to sendHTTPWebRequest and do not keep the buffer
     * afterwards.
     */
    private static StringBuilder request = new StringBuilder();

    /**
     * Wraps a value as a JSON string literal: JSONObject.quote adds the surrounding double quotes
     * and escapes quotes, backslashes and control characters inside. String.valueOf turns a null
     * argument into the four letters null, so a null value is sent as the quoted text "null", not
     * as JSON null.
     */
    private static String jsonString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Sign-in sequence, and the order matters. The base URL must be resolved first, because the
     * course request below prefixes it. The user and secret are stored before initializeToken runs
     * so it can use them, and token is nulled so no token from an earlier session is still present
     * at that point. The result pairs the course list returned by getCoursesList with the stored
     * user object.
     */
    public static AuthUserSubscription authenticateUsrSubscriptions(final UserInfo userInfo, int serviceLocatorId,
                                                                    String secureKey) throws CustomException, Exception {
        getWebServiceURL(serviceLocatorId);
        RestQbankClient.userInfo = userInfo;
        QbankConstants.CLIENT_SECRET = secureKey;
        RestQbankClient.token = null;
        RestQbankClient.initializeToken();
        AuthUserSubscription authUserSubscription = new AuthUserSubscription();
        authUserSubscription.setSubscriptionList(RestQbankService.getCoursesList());
        authUserSubscription.setUserInfo(RestQbankClient.userInfo);
        return authUserSubscription;
    }

    /**
     * Picks the subscription for the session. A non-null argument replaces the stored one. A null
     * argument keeps any stored subscription, and a new empty Subscription is created only when
     * none is stored. In every case subscriptionId is then written onto that object before the
     * token is initialised again. The return value is that same shared instance.
     */
    public static Subscription authenticateUsr(int subscriptionId, Subscription subscription) throws CustomException, Exception {
        if (subscription != null)
            RestQbankClient.subscription = subscription;
        else if (RestQbankClient.subscription == null)
            RestQbankClient.subscription = new Subscription();
        RestQbankClient.subscription.setSubscriptionId(subscriptionId);
        RestQbankClient.initializeToken();
        return RestQbankClient.subscription;
    }

    /**
     * Fetches the division tree used when building tests; the raw reply is left to
     * DivisionListParser.
     */
    public static DivisionsList getDivisions() throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/Divisions", "GET", null);
        return DivisionListParser.parse(jsonString);
    }

    /**
     * Builds the create-test body field by field, posts it, and then returns either the full
     * generated test or a result that lists the question counts the server could offer. The field
     * order matters only for the commas: each field ends with one, except possibleQuestionCount,
     * which is last before the optional fields. The optional fields therefore begin with a comma
     * instead.
     */
    public static GeneratedTest generateNewTest(final CreateTestCriteria criteria, QbankEnums.TopLevelProduct topLevelProduct,
                                                boolean isSubjectReview) throws CustomException, Exception {
        request.setLength(0);
        request.append("{\"testMode\":").append(criteria.getTestMode().getTestModeId()).append(",");
        request.append("\"questionMode\":").append(criteria.getQuestionMode().getQuestionModeId()).append(",");
        // The selected id values are placed between brackets unchanged, so getSuperDivSeletedIds
        // and getSubDivSeletedIds must already give comma-separated numbers, e.g. 3,7 gives [3,7].
        request.append("\"superDivisioIds\":").append("[").append(criteria.getSuperDivSeletedIds()).append("]").append(",");
        request.append("\"divisionIds\":").append("[").append(criteria.getSubDivSeletedIds()).append("]").append(",");
        request.append("\"questionIds\":\"").append("").append("\",");
        request.append("\"maxQuestionCount\":").append(criteria.getNoOfQuestions()).append(",");
        // Without a section the key is still sent, with JSON null.
        if (criteria.getSection() != null) {
            request.append("\"sectionId\":").append(criteria.getSection().getSectionId()).append(",");
        } else {
            request.append("\"sectionId\":").append("null").append(",");
        }
        request.append("\"testName\":").append(jsonString(criteria.getTestName())).append(",");
        // Difficulty is sent as null when nothing is selected, and also for the CPA product
        // whatever the selection. Otherwise the selected levels are joined into one quoted,
        // comma-separated string.
        if (CommonUtils.isNullOrEmpty(criteria.getSelectedDifficultyLevel())
                || topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
            request.append("\"difficultyLevelId\":").append("null").append(",");
        } else {
            request.append("\"difficultyLevelId\":\"");
            for (String difficultyLevel : criteria.getSelectedDifficultyLevel()) {
                request.append(difficultyLevel).append(",");
            }
            // Drops the comma left after the last level, e.g. levels 1 and 3 give 1,3, then 1,3
            // after the trim, and the field is sent as "difficultyLevelId":"1,3".
            request.deleteCharAt(request.length() - 1);
            request.append("\",");
        }
        // Only college-prep products, as CommonUtils.isAsCollegePrep judges them, send the real
        // quick-test flag; all others send null.
        if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
            request.append("\"isQuickTest\":").append(criteria.isQuickTest()).append(",");
        } else {
            request.append("\"isQuickTest\":").append("null").append(",");
        }
        // Java binds && tighter than ||, so this is true for a quick test, for a null or empty
        // selection map, or when the entry under key 0 exists and is checked. The null check on
        // that entry comes first, so isChecked is never called on a missing entry. The system flag
        // just below follows the same rule.
        boolean isAllSubject = criteria.isQuickTest()
                || CommonUtils.isNullOrEmpty(criteria.getSubjectDivisionSelectionCountMap())
                || criteria.getSubjectDivisionSelectionCountMap().get(0) != null
                && criteria.getSubjectDivisionSelectionCountMap().get(0).isChecked();
        boolean isAllSystem = criteria.isQuickTest() || CommonUtils.isNullOrEmpty(criteria.getSystemDivisionSelectionCountMap())
                || criteria.getSystemDivisionSelectionCountMap().get(0) != null && criteria.getSystemDivisionSelectionCountMap().get(0).isChecked();
        request.append("\"isAllSubjectsSelected\":").append(isAllSubject).append(",");
        request.append("\"isAllSystemsSelected\":").append(isAllSystem).append(",");
        request.append("\"autoSelectMaxQuestion\":").append(criteria.isAutoSelectMaxQuestion()).append(",");
        request.append("\"possibleQuestionCount\":").append(criteria.getPossibleQuestionCount());
        // allowCalculator is added only for COLLEGEPREP when the question type is not TYPE_0. Its
        // value is true exactly when the type id equals TYPE_1's id and false for any other type.
        if (topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP) {
            if (criteria.getQuestionType().getQuestionTypeId() != QbankEnums.QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId()) {
                request.append(",\"allowCalculator\":").append((criteria.getQuestionType().getQuestionTypeId() != QbankEnums.QuestionTypeForCreateTest.TYPE_1.getQuestionTypeId()) ? false : true);
            }
        }
        // testTypeId has three sources, tried in order. A question type other than TYPE_0 sends
        // its own id. Otherwise, the WRITING section with an abstract pool type set sends the pool
        // type's id. Anything else sends null. This test compares the enum constants themselves,
        // while the calculator test above compares their ids.
        if (criteria.getQuestionType() != QbankEnums.QuestionTypeForCreateTest.TYPE_0) {
            request.append(",\"testTypeId\":").append(criteria.getQuestionType().getQuestionTypeId());
        } else if (criteria.getSection() != null && criteria.getSection().getSectionId() == QbankEnums.Section.WRITING.getSectionId() && criteria.getAbstractPoolType() != null) {
            request.append(",\"testTypeId\":").append(criteria.getAbstractPoolType().getQuestionTypeId());
        } else {
            request.append(",\"testTypeId\":").append("null");
        }
        request.append("}");
        final String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                        + "api/Qbank/GenerateNewTest", "POST",
                request.toString());
        // The server answers with a testId; a value above zero means a test was created.
        JSONObject jobj = new JSONObject(response);
        int testId = jobj.getInt("testId");
        // A created test is loaded in full through getTest with standard timing and no retake.
        // Such a test therefore costs two round trips.
        if (testId > 0) {
            return RestQbankService.getTest(testId, topLevelProduct,
                    isSubjectReview, false, QbankEnums.TestAllotedTimeType.STANDARD);
        } else {
            // When no test was created, the possible counts from the reply are copied into a list
            // and errCode is set to 5 so callers can offer them. An empty counts array returns a
            // bare GeneratedTest with neither field set.
            GeneratedTest generatedTest = new GeneratedTest();
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            if (jobj.getJSONArray("possibleQuestionCounts") != null &&
                    jobj.getJSONArray("possibleQuestionCounts").length() > 0) {
                for (int i = 0; i < jobj.getJSONArray("possibleQuestionCounts").length(); i++) {
                    // The cast needs every array element to be an integer; any other number type
                    // would throw ClassCastException.
                    arrayList.add((Integer) jobj.getJSONArray("possibleQuestionCounts").get(i));
                }
                generatedTest.setPossibleQuestionCountsArray(arrayList);
                generatedTest.setErrCode(5);
            }
            return generatedTest;
        }
    }

    /**
     * Cumulative performance for the whole subscription. The product is passed to the parser so
     * that it can shape the result map for that product.
     */
    public static Map<Integer, CumPerformanceResult> getCumPerformance(QbankEnums.TopLevelProduct topLevelProduct) throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/GetCumulativePerformance/", "GET", null);
        return GetCumPerformanceParser.parse(jsonResult, topLevelProduct);
    }

    /**
     * Performance for a single test, addressed by appending its id to the path.
     */
    public static CumPerformanceResult getPerformanceByTest(int testId) throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/GetPerformance/" + testId, "GET", null);
        return TestAnalysisParser.parse(jsonResult);
    }

    /**
     * Fetches the stored simulation score; recalculateSimPerformance below asks for it to be
     * computed again instead.
     */
    public static SimPerformance getSimPerformance() throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getSimPerformance", "GET", null);
        return GetSimPerformanceParser.parse(jsonResult);
    }

    /**
     * Posts a comment on a question for the current subscription. RestQbankClient.subscription
     * must already be set, or the first append throws NullPointerException. The comment text goes
     * through encodeHTML and is placed between literal quotes, not through jsonString.
     */
    public static void insertComment(final Comment comment) throws Exception {
        request.setLength(0);
        request.append("{\"subscriptionId\"").append(":").append(RestQbankClient.subscription.getSubscriptionId()).append(",");
        request.append("\"questionIndex\"").append(":").append(comment.getQuestionIndex()).append(",");
        request.append("\"comment\":\"").append(CommonUtils.encodeHTML(comment.getComment())).append("\"}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/sendcomment", "POST", request.toString());
    }

    /**
     * Feedback names the content it refers to by id and by content type id, so the same call
     * serves more than one kind of content.
     */
    public static void sendFeedback(final Comment comment) throws Exception {
        request.setLength(0);
        request.append("{\"feedbackText\"").append(":\"").append(CommonUtils.encodeHTML(comment.getComment())).append("\",");
        request.append("\"contentId\"").append(":").append(comment.getId()).append(",");
        request.append("\"contentTypeId\":").append(comment.getCourseContentTypeId()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/sendFeedback", "POST", request.toString());
    }

    /**
     * Lists the user's test records, as GetTestRecordsParser builds them from the reply.
     */
    public static TestRecordsResult getTestRecordsResult() throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/GetTestRecords", "GET", null);
        return GetTestRecordsParser.parse(jsonResult);
    }

    /**
     * Loads one test. The extra path segment is added only for a non-standard time allowance: for
     * testId 42 and a type whose id is 2 the path ends GetTest/42/2, while STANDARD leaves
     * GetTest/42. The subject-review and retake flags are not sent to the server; they only steer
     * GetTestDetailsParser.
     */
    public static GeneratedTest getTest(int testId, QbankEnums.TopLevelProduct topLevelProduct,
                                        boolean isSubjectReview, boolean isRetake,
                                        QbankEnums.TestAllotedTimeType testAllotedTimeType) throws Exception {
        String appendUrl = "";
        if (testAllotedTimeType.getAllotedTimeTypeId() != QbankEnums.TestAllotedTimeType.STANDARD.getAllotedTimeTypeId()) {
            appendUrl = "/" + testAllotedTimeType.getAllotedTimeTypeId();
        }
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/GetTest/" + testId + appendUrl, "GET", null);
        return GetTestDetailsParser.getTest(response, topLevelProduct, isSubjectReview, isRetake);
    }

    /**
     * Notes are requested without parameters, so the server decides their scope.
     */
    public static List<Notes> getNotes() throws Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/getNotes", "GET", null);
        return GetNotesParser.parse(jsonResult);
    }

    /**
     * mediaIds goes into the URL path unchanged, so the caller must supply it in the form the
     * endpoint expects.
     */
    public static List<Media> getMediaList(final String mediaIds) throws Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getExhibits/" + mediaIds, "GET", null);
        return MediaListParser.parse(jsonResult);
    }

    /**
     * Ends the session on the client side only: no request is sent. The three fields cleared here
     * are the ones authenticateUsrSubscriptions and authenticateUsr set.
     */
    public static void doLogout() {
        RestQbankClient.token = null;
        RestQbankClient.userInfo = null;
        RestQbankClient.subscription = null;
    }

    /**
     * The path carries the Android device type id and the product id, so the reply is specific to
     * this platform and product.
     */
    public static NewsAndPromotion getNewsAndPromotions(QbankEnums.TopLevelProduct topLevelProduct) throws CustomException, Exception {
        final String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getNewsAndPromotions/" + QbankEnums.DeviceType.ANDROID.getDeviceTypeId() + "/" + topLevelProduct.getTopLevelProductId(),
                "GET", null);
        return getNewsAndPromotionsParser.parse(response);
    }

    /**
     * Fills the shared process and exclusion lists in QbankConstants. The fixed 0 is sent as a
     * path segment between the device type id and the trailing slash.
     */
    public static void getProcessesAndExcludeProcesses() throws Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(
                QbankConstants.QBANK_BASE_URL + "api/Qbank/processNames/"
                        + QbankEnums.DeviceType.ANDROID.getDeviceTypeId() + "/" + 0 + "/"
                , "GET", null);
        // The three shared lists are emptied only after the request returned. A failed request
        // therefore leaves the old entries in place, and a successful one replaces them instead of
        // adding to them.
        QbankConstants.EXCULDE_FOLDER_NAMES_LIST.clear();
        QbankConstants.EXCULDE_PROCESS_LIST.clear();
        QbankConstants.PROCESS_LIST.clear();
        // The parser gets the reply and false; it fills the lists itself, and nothing is returned.
        ProcessNamesListParser.parse(jsonResult, false);
    }

    /**
     * Sends an email from the signed-in user, so RestQbankClient.userInfo must be set. Body and
     * subject go through encodeHTML between literal quotes, and the sender name is taken from the
     * stored username.
     */
    public static void sendEmail(final Email email) throws Exception {
        request.setLength(0);
        request.append("{\"emailBody\":\"").append(CommonUtils.encodeHTML(email.getEmailBody())).append("\",");
        request.append("\"subject\":\"").append(CommonUtils.encodeHTML(email.getSubject())).append("\",");
        request.append("\"emailId\":").append(jsonString(RestQbankClient.userInfo.getUsername())).append(",");
        // Only double quotes in the version info are escaped here: the replacement puts a
        // backslash before each quote, so ab"c is sent as ab\"c.
        request.append("\"versionInfo\":\"").append(RestQbankClient.userInfo.getVersionInfo().replaceAll("\"", "\\\\\"")).append("\"}");

        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/sendEmail/", "POST", request.toString());
    }

    /**
     * Asks the server to activate a subscription. The id is also passed to the parser for use in
     * building the returned Subscription.
     */
    public static Subscription getActivatedSubscription(int subscriptionId) throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/ActivateSubscription/" + subscriptionId, "GET", null);
        return ActivateSubscriptionParser.parse(jsonResult, subscriptionId);
    }

    /**
     * Looks up the API base URL for a service locator id and stores it in
     * QbankConstants.QBANK_BASE_URL, which every other request here prefixes. JSONObject.getString
     * throws when the reply has no url key. If the stored URL ends up null or empty, a generic
     * exception is thrown, so sign-in fails before any API call is made.
     */
    private static void getWebServiceURL(int serviceLocatorId) throws Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.LOCATOR_SERVICE_URL + serviceLocatorId, "GET", null);
        JSONObject jObj = new JSONObject(jsonString);
        if (null != jObj) {
            QbankConstants.QBANK_BASE_URL = jObj.getString("url");
        }
        if (CommonUtils.isNullOrEmpty(QbankConstants.QBANK_BASE_URL)) {
            throw new Exception("Unexpected error! Please contact support@helpdesk.example, if the problem persists.");
        }
    }

    /**
     * The reset reply is not parsed: the raw response text is stored on the bean as its rest flag
     * status for the caller to read.
     */
    public static BaseBean resetInfo() throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/resetSubscription", "GET", null);
        BaseBean baseBean = new BaseBean();
        baseBean.setRestFlagStatus(jsonString);
        return baseBean;
    }

    /**
     * Preferences are fetched for the Android device type.
     */
    public static Preferences getPreference() throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getPreferences/"
                + QbankEnums.DeviceType.ANDROID.getDeviceTypeId(), "GET", null);
        return GetPreferencesParser.parse(jsonString);
    }

    /**
     * Saves the test mode, question mode and font size ids for the current subscription on
     * Android. The subscription key is spelled SubscriptionId here, while the other bodies in this
     * class use subscriptionId.
     */
    public static void setPreference(final Preferences preferences) throws Exception {
        request.setLength(0);
        request.append("{\"SubscriptionId\"").append(":").append(RestQbankClient.subscription.getSubscriptionId()).append(",");
        request.append("\"testModeId\":").append(preferences.getTestMode().getTestModeId()).append(",");
        request.append("\"questionModeId\":").append(preferences.getQuestionMode().getQuestionModeId()).append(",");
        request.append("\"fontSizeId\":").append(preferences.getFontSize().getFontSizeId()).append(",");
        request.append("\"deviceTypeId\":").append(QbankEnums.DeviceType.ANDROID.getDeviceTypeId()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/savePreferences", "POST", request.toString());
    }

    /**
     * Searches questions by index or text and returns the hits as a test. Double quotes are
     * removed from the text before it is quoted, and the parser is called with true in its retake
     * position. The variable named url holds the reply body.
     */
    public static GeneratedTest searchQuestions(String searchText, QbankEnums.TopLevelProduct topLevelProduct,
                                                boolean isSubjectReview) throws Exception {
        searchText = searchText.replace("\"", "");
        request.setLength(0);
        request.append("{\"keyword\":").append(jsonString(searchText));
        request.append("}");
        String url = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/GetQuestionsByIndexOrText", "POST", request.toString());
        return GetTestDetailsParser.getTest(url, topLevelProduct,
                isSubjectReview, true);
    }

    /**
     * Saves one answered question. getQuestionRequest writes the question JSON straight into the
     * shared buffer. The testModeId key that follows has no comma before it, so this relies on the
     * appended question text ending with one. storeUsrResponse trims that same trailing comma
     * after its loop.
     */
    public static void saveQuestion(int testRecordId, int testModeId, Question question,
                                    GeneratedTest test, QbankEnums.TopLevelProduct topLevelProduct) throws Exception {
        request.setLength(0);
        request.append("{\"testRecordId\"").append(":").append(testRecordId).append(",");
        request.append("\"question\":");
        CommonUtils.getQuestionRequest(request, question, test, topLevelProduct);
        request.append("\"testModeId\":").append(testModeId).append(",");
        request.append("\"subscriptionId\":").append(RestQbankClient.subscription.getSubscriptionId()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/saveQuestion", "POST", request.toString());
    }

    /**
     * Saves a whole test session: the counters, the elapsed time and one question entry for each
     * question. Some numeric values are sent as quoted strings, as the literal quotes around them
     * show.
     */
    public static void storeUsrResponse(final GeneratedTest test, QbankEnums.TopLevelProduct topLevelProduct) throws Exception {
        request.setLength(0);
        request.append("{\"testId\"").append(":").append(test.getTestId()).append(",");
        request.append("\"userId\"").append(":").append(test.getUserId()).append(",");
        request.append("\"correctToIncorrect\":").append(test.getCorrectToIncorrect()).append(",");
        request.append("\"incorrectToCorrect\":").append(test.getIncorrectToCorrect()).append(",");
        request.append("\"incorrectToIncorrect\":").append(test.getIncorrectToIncorrect()).append(",");
        // Integer division keeps whole seconds, e.g. 65,500 ms is sent as "65".
        request.append("\"timeInSeconds\":\"").append(test.getTimeInMilliSec() / 1000).append("\",");
        // Only status 0 is reported as not ended; any other status is sent as ended.
        if (test.getStatus() == 0) {
            request.append("\"isEnded\":").append(false).append(",");
        } else
            request.append("\"isEnded\":").append(true).append(",");
        request.append("\"lastQuestionVisited\":\"").append(test.getLastQuestion()).append("\",");
        request.append("\"correctQuestionCount\":").append(test.getTestPercent()).append(",");
        request.append("\"questionModeId\":\"").append(test.getQuestionMode().getQuestionModeId()).append("\",");
        request.append("\"testModeId\":\"").append(test.getTestMode().getTestModeId()).append("\",");
        request.append("\"testDetails\"").append(":").append("[");
        // Each question is appended by CommonUtils.getQuestionRequest, and each entry ends with a
        // comma.
        for (final Question question : test.getQuestionList()) {
            CommonUtils.getQuestionRequest(request, question, test, topLevelProduct);
        }
        // Removes the comma left by the last question before the array is closed.
        request.setLength(request.length() - 1);
        request.append("]").append(",");
        request.append("\"subscriptionId\":").append(RestQbankClient.subscription.getSubscriptionId()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/savetest", "POST", request.toString());
    }

    /**
     * Asks the server to compute the simulation score again. The path matches
     * recalculateNclexSimPerformance but has no test id.
     */
    public static SimPerformance recalculateSimPerformance() throws CustomException, Exception {
        String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/RecalculateSimScore", "GET", null);
        return RecalculateSimPerformanceParser.parse(jsonResult);
    }

    /**
     * Course list for the signed-in user; authenticateUsrSubscriptions stores it on the returned
     * object.
     */
    public static List<Subscription> getCoursesList() throws Exception {
        final String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getCourses", "GET", null);
        return SubscriptionListParser.parse(response);
    }

    /**
     * Opens a support ticket. Every free-text field goes through jsonString. The user id is added
     * to the name, e.g. name X and user 7 give "X(UserID: 7)", so RestQbankClient.userInfo must be
     * set. The ticket type is always 1 and the product id is sent as a quoted string.
     */
    public static void createTicket(String name, String email, String phone, String subject, String description, int productId) throws Exception {
        request.setLength(0);
        request.append("{\"name\":").append(jsonString(name + "(UserID: " + RestQbankClient.userInfo.getUserId() + ")")).append(",");
        request.append("\"email\":").append(jsonString(email)).append(",");
        request.append("\"pageSentFrom\":\"").append("Android App").append("\",");
        request.append("\"ipAddress\":").append(jsonString(RestQbankClient.getIpAddress())).append(",");
        request.append("\"userAgent\":").append(jsonString(CommonUtils.getUserAgentInfo())).append(",");
        request.append("\"description\":").append(jsonString(description)).append(",");
        request.append("\"subject\":").append(jsonString(subject)).append(",");
        request.append("\"ticketTypeId\":").append(1).append(",");
        request.append("\"productId\":\"").append(productId).append("\",");
        request.append("\"telephone\":").append(jsonString(phone)).append("}");

        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/FreshDesk/CreateTicket",
                "POST", request.toString());
    }

    /**
     * Per-question answer statistics for one test.
     */
    public static List<AnswerStatistics> getStatsList(int testId) throws Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/GetStatistics/" + testId
                , "GET", null);

        return GetStatisticsParser.parse(jsonString);
    }

    /**
     * Score for one simulation test, read by its id.
     */
    public static SimPerformance getNclexSimScores(int testId) throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getSimExamScore/" + testId, "GET", null);
        return NclexSimPerformanceParser.parse(jsonResult);
    }

    /**
     * Computes the score for one simulation test again, by test id.
     */
    public static SimPerformance recalculateNclexSimPerformance(int testId) throws CustomException, Exception {
        final String jsonResult = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/RecalculateSimScore/" + testId, "GET", null);
        return RecalculateNclexSimPerformanceParser.parse(jsonResult);
    }

    /**
     * Creates a deck and returns the id the server assigned, as read by CreateDeckParser. The Deck
     * argument itself is left unchanged; insertNewDeck is the view-model form that stores the id
     * on the deck.
     */
    public static int insertDeck(Deck deck) throws Exception {
        request.setLength(0);
        request.append("{\"deckName\":").append(jsonString(deck.getDeckName())).append(",");
        request.append("\"deckColor\":").append(jsonString(deck.getDeckColor())).append(",");
        request.append("\"isDefault\":").append(deck.isDefault()).append("}");
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/insertDeck",
                "POST", request.toString());
        return CreateDeckParser.parse(response);
    }

    /**
     * Bean-based update; the body matches insertDeck with the deck id added.
     */
    public static void updateDeck(Deck deck) throws Exception {
        request.setLength(0);
        request.append("{\"deckId\":").append(deck.getDeckId()).append(",");
        request.append("\"deckName\":").append(jsonString(deck.getDeckName())).append(",");
        request.append("\"deckColor\":").append(jsonString(deck.getDeckColor())).append(",");
        request.append("\"isDefault\":").append(deck.isDefault()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateDeck",
                "POST", request.toString());
    }

    /**
     * View-model overload of the update above. Its fields are holders, so each value is read with
     * get() and a holder must not be null. isDefault is read directly, without a holder.
     */
    public static void updateDeck(com.garritec.viewmodel.Deck deck) throws Exception {
        request.setLength(0);
        request.append("{\"deckId\":").append(deck.getDeckId().get()).append(",");
        request.append("\"deckName\":").append(jsonString(deck.getDeckName().get())).append(",");
        request.append("\"deckColor\":").append(jsonString(deck.getDeckColor().get())).append(",");
        request.append("\"isDefault\":").append(deck.isDefault()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateDeck",
                "POST", request.toString());
    }


    /**
     * Renames a test record. The server key is testRecordId even though the parameter is called
     * testId.
     */
    public static void updateTestName(int testId, String testName) throws Exception {
        request.setLength(0);
        request.append("{\"testRecordId\":").append(testId).append(",");
        request.append("\"testName\":").append(jsonString(testName)).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/UpdateTestName",
                "POST", request.toString());
    }

    /**
     * Deletion is a GET with the id in the path and no body.
     */
    public static void deleteDeck(int deckId) throws Exception {
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/deleteDeck/"
                + deckId, "GET", null);
    }

    /**
     * Loads one deck by id and parses it as a single deck, not as a list.
     */
    public static Deck getDeckForGivenId(int deckId) throws Exception {
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getDeck/"
                        + deckId, "GET", null);
        return DeckListParser.parseDeck(response);
    }

    /**
     * Same endpoint as getDecksCreated. Here the reply is parsed into bean Deck objects; that
     * method parses it into view-model decks.
     */
    public static List<Deck> getDecks() throws Exception {
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getDecks"
                , "GET", null);
        return DeckListParser.parseDeckList(response);
    }

    public static List<com.garritec.viewmodel.Deck> getDecksCreated() throws Exception {
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getDecks"
                , "GET", null);
        return DecksListParser.parseDeckList(response);
    }

    /**
     * Creates a flash card and returns the server's new id. Front and back text go through
     * encodeHTML between literal quotes.
     */
    public static int insertFlashCard(FlashCard flashCard) throws Exception {
        request.setLength(0);
        request.append("{\"deckId\":").append(flashCard.getDeckId()).append(",");
        request.append("\"questionIndex\":").append(flashCard.getQuestionIndex()).append(",");
        request.append("\"abstractId\":").append(flashCard.getAbstractId()).append(",");
        request.append("\"frontText\":\"").append(CommonUtils.encodeHTML(flashCard.getFrontText())).append("\",");
        // A media item is sent as a nested object that carries only its mediaId; with no media the
        // key is sent as JSON null.
        if (flashCard.getFrontMedia() != null) {
            request.append("\"frontMedia\":").append("{\"mediaId\":").append(flashCard.getFrontMedia().getMediaId()).append("}").append(",");
        } else {
            request.append("\"frontMedia\":").append("null").append(",");
        }
        request.append("\"backText\":\"").append(CommonUtils.encodeHTML(flashCard.getBackText())).append("\",");
        if (flashCard.getBackMedia() != null) {
            request.append("\"backMedia\":").append("{\"mediaId\":").append(flashCard.getBackMedia().getMediaId()).append("}").append(",");
        } else {
            request.append("\"backMedia\":").append("null").append(",");
        }
        // A null tag string is sent as JSON null; any other value, including an empty string, is
        // sent as an encoded string.
        if (flashCard.getTags() != null) {
            request.append("\"tags\":\"").append(CommonUtils.encodeHTML(flashCard.getTags())).append("\",");
        } else {
            request.append("\"tags\":").append("null").append(",");
        }
        request.append("\"subjectId\":").append(flashCard.getSubjectId()).append(",");
        request.append("\"systemId\":").append(flashCard.getSystemId()).append(",");
        request.append("\"sectionId\":").append(flashCard.getSectionId()).append(",");
        request.append("\"sequenceId\":").append(flashCard.getSequenceId()).append("}");

        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/insertFlashCard",
                "POST", request.toString());
        return InsertFlashCardParser.parse(response);
    }

    /**
     * Full update of a flash card. The body is the insert body plus flashCardId and the correct
     * and marked state.
     */
    public static void updateFlashCard(FlashCard flashCard) throws Exception {
        request.setLength(0);
        request.append("{\"flashCardId\":").append(flashCard.getFlashCardId()).append(",");
        request.append("\"deckId\":").append(flashCard.getDeckId()).append(",");
        request.append("\"questionIndex\":").append(flashCard.getQuestionIndex()).append(",");
        request.append("\"abstractId\":").append(flashCard.getAbstractId()).append(",");
        request.append("\"frontText\":\"").append(CommonUtils.encodeHTML(flashCard.getFrontText())).append("\",");
        if (flashCard.getFrontMedia() != null) {
            request.append("\"frontMedia\":").append("{\"mediaId\":").append(flashCard.getFrontMedia().getMediaId()).append("}").append(",");
        } else {
            request.append("\"frontMedia\":").append("null").append(",");
        }
        request.append("\"backText\":\"").append(CommonUtils.encodeHTML(flashCard.getBackText())).append("\",");
        if (flashCard.getBackMedia() != null) {
            request.append("\"backMedia\":").append("{\"mediaId\":").append(flashCard.getBackMedia().getMediaId()).append("}").append(",");
        } else {
            request.append("\"backMedia\":").append("null").append(",");
        }
        if (flashCard.getTags() != null) {
            request.append("\"tags\":\"").append(CommonUtils.encodeHTML(flashCard.getTags())).append("\",");
        } else {
            request.append("\"tags\":").append("null").append(",");
        }
        request.append("\"subjectId\":").append(flashCard.getSubjectId()).append(",");
        request.append("\"systemId\":").append(flashCard.getSystemId()).append(",");
        request.append("\"sectionId\":").append(flashCard.getSectionId()).append(",");
        request.append("\"isCorrect\":").append(flashCard.getCorrect()).append(",");
        request.append("\"isMarked\":").append(flashCard.isMarked()).append(",");
        request.append("\"sequenceId\":").append(flashCard.getSequenceId()).append("}");

        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateFlashCard",
                "POST", request.toString());
    }

    /**
     * Deletes a flash card with a GET and the id in the path.
     */
    public static void deleteFlashcard(int flashCardId) throws Exception {
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/deleteFlashCard/"
                        + flashCardId, "GET", null);
    }

    /**
     * Loads a single flash card and parses it without wrapping it in a collection.
     */
    public static FlashCard getFlashcardForGivenId(int flashCardId) throws Exception {
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getFlashCard/"
                        + flashCardId, "GET", null);
        return FlashCardListParser.parseFlashCard(response);
    }

    /**
     * Flash cards of one deck, keyed by integer as FlashCardListParser builds them.
     */
    public static Map<Integer, FlashCard> getFlashcards(int deckId) throws Exception {
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getFlashCards/"
                        + deckId, "GET", null);
        return FlashCardListParser.parseFlashCardList(response);
    }

    /**
     * Custom decks and canned decks are read from different endpoints. The deck passed in is
     * handed to the parser, which uses it to build the view-model cards.
     */
    public static List<Flashcard> getFlashcardsForDeck(com.garritec.viewmodel.Deck deck, boolean isCustom) throws Exception {
        String response = null;
        if (isCustom) {
            response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getFlashCards/"
                            + deck.getDeckId().get(), "GET", null);
        } else {
            response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getCannedFlashCards/"
                            + deck.getDeckId().get(), "GET", null);
        }
        return DeckWithFlashcardParser.parseFlashcardList(response, deck);
    }

    /**
     * The same body is sent in both cases; isCustom only chooses between the custom-card and
     * canned-card endpoints.
     */
    public static void markUnmarkFlashCard(int flashCardId, boolean isMark, boolean isCustom) throws Exception {

        request.setLength(0);
        request.append("{\"flashCardId\":").append(flashCardId).append(",");
        request.append("\"isMarked\":").append(isMark).append("}");
        if (isCustom) {
            RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateMarkFlashCard",
                    "POST", request.toString());
        } else {
            RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateMarkCannedFlashCard",
                    "POST", request.toString());
        }
    }

    /**
     * Works like markUnmarkFlashCard, but sends the correct flag and uses the correct-state
     * endpoints.
     */
    public static void correctIncorrectFlashCard(int flashCardId, boolean isCorrect, boolean isCustom) throws Exception {

        request.setLength(0);
        request.append("{\"flashCardId\":").append(flashCardId).append(",");
        request.append("\"isCorrect\":").append(isCorrect).append("}");
        if (isCustom) {
            RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateCorrectFlashCard",
                    "POST", request.toString());
        } else {
            RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateCorrectCannedFlashCard",
                    "POST", request.toString());
        }
    }

    /**
     * Every filter is an empty string, so this posts a search with no deck, subject, system or
     * keyword and parses the reply as a keyed card list.
     */
    public static Map<Integer, FlashCard> flashCardSearchResults() throws Exception {
        request.setLength(0);
        request.append("{\"deckIds\":\"").append("").append("\",");
        request.append("\"subjectIds\":\"").append("").append("\",");
        request.append("\"systemIds\":\"").append("").append("\",");
        request.append("\"keyword\":\"").append("").append("\"}");
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/searchFlashCard",
                "POST", request.toString());
        return FlashCardListParser.parseFlashCardList(response);
    }

    /**
     * Error reports carry the user id as a number; message and stack trace are sent through
     * jsonString.
     */
    public static void reportError(int userId, String message, String stackTrace) throws Exception {

        request.setLength(0);
        request.append("{\"userid\":").append(userId).append(",");
        request.append("\"message\":").append(jsonString(message)).append(",");
        request.append("\"stacktrace\":").append(jsonString(stackTrace)).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/reportError",
                "POST", request.toString());
    }

    /**
     * Reads the expiry for a subscription. The id is also passed to the parser for use in building
     * the returned Subscription.
     */
    public static Subscription getExpirationDate(int subscriptionId) throws Exception {
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getExpirationDate/"
                + subscriptionId, "GET", null);
        return GetExpirationDateParser.parse(response, subscriptionId);
    }

    /**
     * questionId is sent as a number, while testRecordId and subscriptionId are sent as quoted
     * strings. updateNotes sends all three as numbers.
     */
    public static void deleteNotes(int questionIndex, int testRecordId, int subscriptionId) throws Exception {
        request.setLength(0);
        request.append("{\"questionId\":").append(questionIndex).append(",");
        request.append("\"testRecordId\":\"").append(testRecordId).append("\",");
        request.append("\"subscriptionId\":\"").append(subscriptionId).append("\"}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/DeleteNotes",
                "POST", request.toString());
    }

    /**
     * Saves note text for a question in a test record. It uses the session's subscription, not a
     * parameter, so RestQbankClient.subscription must be set.
     */
    public static void updateNotes(final Notes notes) throws Exception {
        request.setLength(0);
        request.append("{\"questionId\":").append(notes.getQuestionIndex()).append(",");
        request.append("\"testRecordId\":").append(notes.getTestRecordId()).append(",");
        request.append("\"userNotes\":\"").append(CommonUtils.encodeHTML(notes.getNotes())).append("\",");
        request.append("\"subscriptionId\":").append(RestQbankClient.subscription.getSubscriptionId()).append("}");

        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/UpdateNotes",
                "POST", request.toString());
    }

    /**
     * Fetches division names, separate from the division tree that getDivisions returns.
     */
    public static DivisionNamesList getDivisionNamesList() throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Qbank/DivisionNames", "GET", null);
        return GetDivisionNamesParser.parse(jsonString);
    }

    /**
     * Course information for subject review, returned as a list of topics.
     */
    public static List<TopicBean> getSubjectReviewCourseInfo() throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/SubjectReviewClient/CourseInfo", "GET", null);
        return GetSubjectReviewCourseInfoParser.parse(jsonString);
    }

    /**
     * withOutExp is not sent to the server; it only tells the parser how to handle explanations.
     */
    public static SubjectReviewQuestionsAndExp getSubjectReviewQuestion(int subjectId, boolean withOutExp) throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/SubjectReviewClient/Questions/" + subjectId, "GET", null);
        return SubjectReviewQuestionExplanationParser.parse(jsonString, withOutExp);
    }

    /**
     * List of cases, parsed into topic beans like the subject-review course information.
     */
    public static List<TopicBean> getStep2CSCases() throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Step2CS/Cases", "GET", null);
        return GetStep2CSCasesParser.parse(jsonString);
    }

    /**
     * One case by id. As in getSubjectReviewQuestion, withOutExp only affects parsing.
     */
    public static TopicBean getStep2CSCase(int subjectId, boolean withOutExp) throws CustomException, Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL
                + "api/Step2CS/Case/" + subjectId, "GET", null);
        return Step2CSCaseParser.parse(jsonString, withOutExp);
    }

    /**
     * Records a review for one question index; the server supplies the date.
     */
    public static void saveReviewDate(int questionIndex) throws Exception {
        request.setLength(0);
        request.append("{\"questionIndex\":").append(questionIndex).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/saveReviewDate",
                "POST", request.toString());
    }

    /**
     * Sends the question's total and daily review times as the Question object holds them.
     */
    public static void saveReviewTimes(Question question) throws Exception {
        request.setLength(0);
        request.append("{\"questionIndex\":").append(question.getQuestionIndex()).append(",");
        request.append("\"totalTimeSpentReview\":").append(question.getTotalTimeSpentReview()).append(",");
        request.append("\"dailyTimeSpentReview\":").append(question.getDailyTimeSpentReview()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/saveReviewTimes",
                "POST", request.toString());
    }

    /**
     * Reports that the rating prompt was shown on Android.
     */
    public static void markUserRatingStatus() throws CustomException, Exception {
        request.setLength(0);
        request.append("{\"deviceTypeId\":").append(QbankEnums.DeviceType.ANDROID.getDeviceTypeId()).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/markUserRatingAsShown",
                "POST", request.toString());
    }

    /**
     * The buffer is emptied and its empty text is passed as the body of these GETs. isCustom
     * chooses between the user's decks and the canned decks for the subscription.
     */
    public static List<DeckWithFlashCards> getDecksWithFlashcards(int subscriptionId, boolean isCustom) throws CustomException, Exception {
        request.setLength(0);
        String response = null;
        if (isCustom) {
            response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getDecks/"
                            + subscriptionId, "GET", request.toString());
        } else {
            response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getCannedDecks/"
                            + subscriptionId, "GET", request.toString());
        }
        return DeckWithFlashcardParser.parse(response, subscriptionId);
    }

    /**
     * View-model version of updateFlashCard. The deck id is read through two holders, the card's
     * deck holder and then the deck's id holder. The front and back media holders must not be
     * null, because their values are read before the null test. updateDateCreated is the only
     * field that the bean version does not send.
     */
    public static void updateFlashCardViewModel(Flashcard flashCard, boolean updateDateCreated) throws Exception {
        request.setLength(0);
        request.append("{\"flashCardId\":").append(flashCard.getFlashcardId().get()).append(",");
        request.append("\"deckId\":").append(flashCard.getDeck().get().getDeckId().get()).append(",");
        request.append("\"questionIndex\":").append(flashCard.getQuestionIndex()).append(",");
        request.append("\"abstractId\":").append(flashCard.getAbstractId()).append(",");
        request.append("\"frontText\":\"").append(CommonUtils.encodeHTML(flashCard.getFrontText().get())).append("\",");
        if (flashCard.getFrontMedia().get() != null) {
            request.append("\"frontMedia\":").append("{\"mediaId\":").append(flashCard.getFrontMedia().get().getMediaId()).append("}").append(",");
        } else {
            request.append("\"frontMedia\":").append("null").append(",");
        }
        request.append("\"backText\":\"").append(CommonUtils.encodeHTML(flashCard.getBackText().get())).append("\",");
        if (flashCard.getBackMedia().get() != null) {
            request.append("\"backMedia\":").append("{\"mediaId\":").append(flashCard.getBackMedia().get().getMediaId()).append("}").append(",");
        } else {
            request.append("\"backMedia\":").append("null").append(",");
        }
        // This branch tests the tags holder itself. When the holder is present but holds null,
        // get() passes null to encodeHTML inside the quotes.
        if (flashCard.getTags() != null) {
            request.append("\"tags\":\"").append(CommonUtils.encodeHTML(flashCard.getTags().get())).append("\",");
        } else {
            request.append("\"tags\":").append("null").append(",");
        }
        request.append("\"subjectId\":").append(flashCard.getSubjectId()).append(",");
        request.append("\"systemId\":").append(flashCard.getSystemId()).append(",");
        request.append("\"sectionId\":").append(flashCard.getSectionId()).append(",");
        request.append("\"isCorrect\":").append(flashCard.getIsCorrect().get()).append(",");
        request.append("\"isMarked\":").append(flashCard.getIsMarked().get()).append(",");
        request.append("\"updateDateCreated\":").append(updateDateCreated).append(",");
        request.append("\"sequenceId\":").append(flashCard.getSequenceId()).append("}");

        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/updateFlashCard",
                "POST", request.toString());
    }

    /**
     * Inserts a view-model card, writes the id the server returns onto the same instance, and
     * returns that instance.
     */
    public static Flashcard insertFlashCardViewModel(Flashcard flashCard) throws Exception {
        request.setLength(0);
        request.append("{\"deckId\":").append(flashCard.getDeck().get().getDeckId().get()).append(",");
        request.append("\"questionIndex\":").append(flashCard.getQuestionIndex()).append(",");
        request.append("\"abstractId\":").append(flashCard.getAbstractId()).append(",");
        request.append("\"frontText\":\"").append(CommonUtils.encodeHTML(flashCard.getFrontText().get())).append("\",");
        if (flashCard.getFrontMedia().get() != null) {
            request.append("\"frontMedia\":").append("{\"mediaId\":").append(flashCard.getFrontMedia().get().getMediaId()).append("}").append(",");
        } else {
            request.append("\"frontMedia\":").append("null").append(",");
        }
        request.append("\"backText\":\"").append(CommonUtils.encodeHTML(flashCard.getBackText().get())).append("\",");
        if (flashCard.getBackMedia().get() != null) {
            request.append("\"backMedia\":").append("{\"mediaId\":").append(flashCard.getBackMedia().get().getMediaId()).append("}").append(",");
        } else {
            request.append("\"backMedia\":").append("null").append(",");
        }
        // Here the held value is tested, so a holder that holds null sends JSON null for tags.
        if (flashCard.getTags().get() != null) {
            request.append("\"tags\":\"").append(CommonUtils.encodeHTML(flashCard.getTags().get())).append("\",");
        } else {
            request.append("\"tags\":").append("null").append(",");
        }
        request.append("\"subjectId\":").append(flashCard.getSubjectId()).append(",");
        request.append("\"systemId\":").append(flashCard.getSystemId()).append(",");
        request.append("\"sectionId\":").append(flashCard.getSectionId()).append(",");
        request.append("\"sequenceId\":").append(flashCard.getSequenceId()).append("}");

        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/insertFlashCard",
                "POST", request.toString());
        flashCard.setFlashcardId(InsertFlashCardParser.parse(response));
        return flashCard;
    }

    /**
     * Keyword search with empty deck, subject and system filters. The keyword is quoted with
     * jsonString. isCustom chooses the endpoint, and the parser gets no deck, since the hits can
     * come from any deck.
     */
    public static List<Flashcard> searchFlashcard(String searchKey, boolean isCustom) throws Exception {
        request.setLength(0);
        request.append("{\"deckIds\":\"").append("").append("\",");
        request.append("\"subjectIds\":\"").append("").append("\",");
        request.append("\"systemIds\":\"").append("").append("\",");
        request.append("\"keyword\":").append(jsonString(searchKey)).append("}");
        String response = null;
        if (isCustom) {
            response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/searchFlashCard",
                    "POST", request.toString());
        } else {
            response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/searchCannedFlashCard",
                    "POST", request.toString());
        }
        return DeckWithFlashcardParser.parseFlashcardList(response, null);
    }

    /**
     * Inserts a view-model deck, stores the new id on it and returns the same object.
     */
    public static com.garritec.viewmodel.Deck insertNewDeck(com.garritec.viewmodel.Deck deck) throws Exception {
        request.setLength(0);
        request.append("{\"deckName\":").append(jsonString(deck.getDeckName().get())).append(",");
        request.append("\"deckColor\":").append(jsonString(deck.getDeckColor().get())).append(",");
        request.append("\"isDefault\":").append(deck.isDefault()).append("}");
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/insertDeck",
                "POST", request.toString());
        deck.setDeckId(CreateDeckParser.parse(response));
        return deck;
    }

    /**
     * Asks the server to send the verification email again; the reply is not read.
     */
    public static void resendEmailVerfication() throws CustomException, Exception {
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/sendVerificationEmail", "GET", null);
    }

    /**
     * The list type goes into the path, and the flags are also passed to ChapterListParser, which
     * uses the selected division ids while parsing.
     */
    public static List<LectureSuperDivision> getChapters(boolean isFullList, Set<Integer> selectedDivisionIds) throws CustomException, Exception {
        request.setLength(0);
        // list type 2 requests the full list, 1 the default one
        int li = 1;
        if (isFullList) {
            li = 2;
        }
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getLectureList/"
                + li, "GET", request.toString());
        return ChapterListParser.parse(response, isFullList, selectedDivisionIds);
    }

    /**
     * A null reply gives a null lecture, not an exception; any other reply is parsed as one
     * lecture object.
     */
    public static Lecture getLecture(int lectureId) throws CustomException, Exception {
        request.setLength(0);
        String response = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getLecture/"
                + lectureId, "GET", request.toString());
        if (response != null) {
            return ChapterListParser.parseLecture(new JSONObject(response), false);
        }
        return null;
    }

    /**
     * Saves time spent and the playback position of each file in the lecture.
     */
    public static void saveLecture(Lecture lecture) throws Exception {
        request.setLength(0);
        request.append("{\"lectureId\":").append(lecture.getLectureId()).append(",");
        request.append("\"totalTimeSpentInSeconds\":").append(lecture.getTotalTimeSpentInSeconds()).append(",");
        request.append("\"fileList\":").append("[");
        for (LectureFileDetails lectureFileDetails : lecture.getLectureFileDetailsMap().values()) {
            request.append("{\"id\":").append(lectureFileDetails.getId()).append(",");
            // Positions are rounded to two decimals, e.g. 12.3456 becomes Math.round(1234.56) =
            // 1235, then 12.35.
            request.append("\"position\":").append((Math.round(lectureFileDetails.getCurrentPosition() * 100.0)) / 100.0).append("},");
        }
        // Removes the comma after the last file entry before the array is closed.
        request.setLength(request.length() - 1);
        request.append("]").append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/saveLecture",
                "POST", request.toString());
    }

    /**
     * Lecture notes go through encodeHTML between literal quotes, like question notes.
     */
    public static void saveLectureNotes(Lecture lecture) throws Exception {
        request.setLength(0);
        request.append("{\"lectureId\":").append(lecture.getLectureId()).append(",");
        request.append("\"notes\":\"").append(CommonUtils.encodeHTML(lecture.getUserNotes())).append("\"}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/saveLectureNotes",
                "POST", request.toString());
    }

    /**
     * The date text is sent through jsonString unchanged; any format check is left to the server.
     */
    public static void submitTestDate(String testDate) throws Exception {
        request.setLength(0);
        request.append("{\"testDate\":").append(jsonString(testDate)).append("}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/submitTestDate",
                "POST", request.toString());
    }

    /**
     * SmartPath statistics, parsed by SmartpathStatsParser.getSmartpathStats.
     */
    public static List<SmartpathStats> getSmartpathStatsList() throws Exception {
        final String jsonString = RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL +
                "api/Qbank/getSmartpathStats", "GET", null);
        return SmartpathStatsParser.getSmartpathStats(jsonString);
    }



}
