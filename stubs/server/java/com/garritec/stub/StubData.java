// Stand-in for the app's backend (test code): the shipped data (stubs/server/data) and the in-memory state
// of the local stand-in server: users, tokens, tests and answers, notes, decks and flashcards, lectures.
package com.garritec.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class StubData {

    static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    final JsonObject config;
    final JsonArray users;
    final JsonObject content;
    final Map<Integer, JsonObject> sections = new LinkedHashMap<>();
    final Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
    final Map<Integer, JsonObject> systems = new LinkedHashMap<>();
    final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    final Map<Integer, JsonObject> exhibits = new LinkedHashMap<>();
    final Map<Integer, JsonObject> lectures = new LinkedHashMap<>();
    /** The server's own address, http://host:port/, which the lecture files' relative paths follow. */
    String address = "";

    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, UserState> userStates = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Random shuffler = new Random();
    private int nextTestId = 1, nextDeckId = 100, nextFlashCardId = 1000;

    /** One issued token pair: the user and the subscription it was issued for (0 = none). */
    static final class Session {
        JsonObject user;
        int subscriptionId;
        String accessToken, refreshToken;
        long expiresAt;
    }

    /** Per-subscription state. */
    static final class Account {
        JsonObject user, sub, prefs;
        final Map<Integer, TestRec> tests = new LinkedHashMap<>();
        final Map<Integer, JsonObject> lectureProgress = new HashMap<>(), reviews = new HashMap<>();
        boolean active, resetDone;
        String testDate;
    }

    /** Per-user state shared by the user's subscriptions. */
    static final class UserState {
        final Map<Integer, JsonObject> decks = new LinkedHashMap<>(), cards = new LinkedHashMap<>(), cannedCardState = new HashMap<>();
        final List<JsonObject> outbox = new ArrayList<>();
        boolean ratingShown;
    }

    static final class TestRec {
        Account account;
        String name, dateCreated;
        int id, testModeId, questionModeId, sectionId, timeInSeconds, lastQuestionVisited;
        int correctToIncorrect, incorrectToCorrect, incorrectToIncorrect;
        boolean started, ended;
        final List<QState> questions = new ArrayList<>();
    }

    static final class QState {
        int questionIndex, timeSpent, dailyTimeSpent, confSurveyValue;
        String userAnswer, notes, highlights;
        boolean marked, submitted, hintUsed;
    }

    StubData(JsonObject config, JsonArray users, JsonObject bank, JsonObject content) {
        this.config = config;
        this.users = users;
        this.content = content;
        index(Json.arr(bank, "sections"), "id", sections);
        index(Json.arr(bank, "subjects"), "id", subjects);
        index(Json.arr(bank, "systems"), "id", systems);
        index(Json.arr(bank, "questions"), "questionIndex", questions);
        index(Json.arr(bank, "exhibits"), "id", exhibits);
        index(Json.arr(content, "lectures"), "lectureId", lectures);
    }

    private static void index(JsonArray items, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : items) into.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
    }

    /** Loads config, users, bank and content from the class path (server/*.json). */
    static StubData load() throws Exception {
        return new StubData(load("config.json").getAsJsonObject(), load("users.json").getAsJsonObject().getAsJsonArray("users"),
                load("bank.json").getAsJsonObject(), load("content.json").getAsJsonObject());
    }

    private static JsonElement load(String name) throws Exception {
        try (InputStream in = open(name)) {
            return Json.read(in);
        }
    }

    /** A shipped file (stubs/server/data/name), from the class path (server/name) or the source tree. */
    static InputStream open(String name) throws IOException {
        InputStream in = StubData.class.getClassLoader().getResourceAsStream("server/" + name);
        if (in == null) {
            File dir = new File("stubs/server/data").isDirectory() ? new File("stubs/server/data") : new File("../stubs/server/data");
            in = new FileInputStream(new File(dir, name));
        }
        return in;
    }

    // ---------------------------------------------------------------- users, tokens, subscriptions

    static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    JsonObject findUser(String userName) {
        for (JsonElement e : users) {
            if (Json.s(e.getAsJsonObject(), "userName", "").equalsIgnoreCase(userName.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject findSubscription(JsonObject user, int subscriptionId) {
        for (JsonElement e : Json.arr(user, "subscriptions")) {
            if (Json.i(e.getAsJsonObject(), "id", -1) == subscriptionId) return e.getAsJsonObject();
        }
        return null;
    }

    Account account(JsonObject user, JsonObject sub) {
        int id = Json.i(sub, "id", 0);
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account();
            a.user = user;
            a.sub = sub;
            a.active = Json.b(sub, "active", true);
            a.prefs = Json.o("subscriptionId", id, "testModeId", 1, "questionModeId", 1, "fontSizeId", 2);
            accounts.put(id, a);
        }
        return a;
    }

    /** The session's subscription, or the user's first one for a token issued before a course was chosen. */
    Account account(Session s) {
        JsonObject sub = findSubscription(s.user, s.subscriptionId);
        if (sub == null) sub = Json.arr(s.user, "subscriptions").get(0).getAsJsonObject();
        return account(s.user, sub);
    }

    UserState userState(JsonObject user) {
        return userStates.computeIfAbsent(Json.i(user, "userId", 0), k -> {
            // every account has its default deck: the app never expects an empty deck list (getDecks) and
            // keeps the last deck from deletion
            UserState us = new UserState();
            JsonObject deck = Json.child(config, "defaultDeck");
            insertDeck(us, Json.o("deckName", Json.s(deck, "deckName", "My Flashcards"), "deckColor", Json.s(deck, "deckColor", "#3F51B5"),
                    "isDefault", true));
            return us;
        });
    }

    private String newToken() {
        return new BigInteger(160, random).toString(32);
    }

    Session issue(JsonObject user, int subscriptionId) {
        Session s = new Session();
        s.user = user;
        s.subscriptionId = subscriptionId;
        s.refreshToken = newToken();
        refreshTokens.put(s.refreshToken, s);
        renew(s);
        return s;
    }

    void renew(Session s) {
        if (s.accessToken != null) accessTokens.remove(s.accessToken);
        s.accessToken = newToken();
        s.expiresAt = System.currentTimeMillis() + 1000L * Json.i(config, "tokenLifetimeSeconds", 1800);
        accessTokens.put(s.accessToken, s);
    }

    Session session(String accessToken) {
        Session s = accessTokens.get(accessToken);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            accessTokens.remove(accessToken);
            return null;
        }
        return s;
    }

    static boolean expired(JsonObject sub) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(Json.s(sub, "dateExpiration", "")).before(new Date());
        } catch (Exception e) {
            return true;
        }
    }

    JsonObject tokenReply(Session s) {
        JsonObject user = s.user;
        JsonObject o = Json.o("access_token", s.accessToken, "token_type", "bearer", "refresh_token", s.refreshToken,
                "expires_in", Json.i(config, "tokenLifetimeSeconds", 1800),
                "first_name", Json.s(user, "firstName", ""), "last_name", Json.s(user, "lastName", ""),
                "email_id", Json.s(user, "email", null), "user_id", Json.i(user, "userId", 0));
        JsonObject sub = findSubscription(user, s.subscriptionId);
        if (sub != null) {
            Account a = account(user, sub);
            int ended = 0;
            for (TestRec t : a.tests.values()) ended += t.ended ? 1 : 0;
            o.addProperty("subscription_id", s.subscriptionId);
            o.addProperty("is_reset_done", a.resetDone);
            o.addProperty("sub_expire", Json.s(sub, "dateExpiration", ""));
            o.addProperty("course_name", Json.s(sub, "courseName", ""));
            o.addProperty("is_sim", Json.b(sub, "isSim", false));
            o.addProperty("labs_json_version", Json.s(config, "labsJsonVersion", "1"));
            o.addProperty("latest_version", Json.s(config, "latestVersion", "1.0"));
            o.addProperty("is_eligible_to_rate", !userState(user).ratingShown && ended >= 2);
            o.addProperty("is_fp_student", false);
            o.addProperty("is_elite", Json.b(sub, "isElite", false));
            o.addProperty("features", Json.child(sub, "features").toString());
            if (a.testDate != null) o.addProperty("test_date", a.testDate);
        }
        return o;
    }

    JsonObject subscriptionJson(Account a) {
        JsonObject sub = a.sub;
        return Json.o("courseId", Json.i(sub, "courseId", 0), "id", Json.i(sub, "id", 0),
                "dateExpiration", Json.s(sub, "dateExpiration", ""), "courseName", Json.s(sub, "courseName", ""),
                "active", a.active, "isResetDone", a.resetDone, "isStarted", !a.tests.isEmpty(),
                "isSim", Json.b(sub, "isSim", false), "isElite", Json.b(sub, "isElite", false),
                "formId", Json.i(sub, "formId", 1), "qbankId", Json.i(sub, "qbankId", 0),
                "groupId", Json.has(sub, "groupId") ? Json.i(sub, "groupId", 0) : null);
    }

    JsonArray courses(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(user, "subscriptions")) out.add(subscriptionJson(account(user, e.getAsJsonObject())));
        return out;
    }

    // ---------------------------------------------------------------- question outcomes

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    JsonObject question(int questionIndex) {
        return questions.get(questionIndex);
    }

    int sectionOf(JsonObject q) {
        return Json.i(subjects.get(Json.i(q, "subjectId", 0)), "sectionId", 0);
    }

    String name(Map<Integer, JsonObject> map, int id) {
        JsonObject o = map.get(id);
        return o == null ? "" : Json.s(o, "name", "");
    }

    /** Adds sectionId and its name under nameKey, for questions and tests that belong to a section. */
    JsonObject withSection(JsonObject o, int sectionId, String nameKey) {
        if (sectionId != 0) {
            o.addProperty("sectionId", sectionId);
            o.addProperty(nameKey, name(sections, sectionId));
        }
        return o;
    }

    /** A state is scored once the question was submitted or its test was ended. */
    static boolean scored(TestRec t, QState q) {
        return t.ended || q.submitted;
    }

    /** "correct", "incorrect" or "omitted". */
    String outcome(QState q) {
        if (q.userAnswer == null || q.userAnswer.trim().isEmpty()) return "omitted";
        String answer = String.valueOf(Json.i(question(q.questionIndex), "answer", -1));
        return q.userAnswer.replace(",", "").trim().equals(answer) ? "correct" : "incorrect";
    }

    /** The latest scored state of each question in the account's tests. */
    Map<Integer, QState> latest(Account a) {
        Map<Integer, QState> out = new HashMap<>();
        for (TestRec t : a.tests.values()) {
            for (QState q : t.questions) {
                if (scored(t, q)) out.put(q.questionIndex, q);
            }
        }
        return out;
    }

    /** Scored states of one question in every account (for the "others" figures). */
    List<QState> allScored(int questionIndex) {
        List<QState> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            for (TestRec t : a.tests.values()) {
                for (QState q : t.questions) {
                    if (q.questionIndex == questionIndex && scored(t, q)) out.add(q);
                }
            }
        }
        return out;
    }

    static int pct(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    static String ordinal(int n) {
        int mod100 = n % 100;
        if (mod100 >= 11 && mod100 <= 13) return "th";
        switch (n % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    // ---------------------------------------------------------------- divisions and test generation

    /** Counts of a pool of questions at one difficulty level (0 = all levels). */
    private JsonObject levelCounts(List<JsonObject> pool, Account a, int level) {
        Map<Integer, QState> latest = latest(a);
        Set<Integer> used = usedQuestions(a);
        int all = 0, unused = 0, marked = 0, incorrect = 0, omitted = 0;
        for (JsonObject q : pool) {
            if (level != 0 && Json.i(q, "difficultyLevelId", 2) != level) continue;
            int qi = Json.i(q, "questionIndex", 0);
            all++;
            unused += used.contains(qi) ? 0 : 1;
            marked += isMarked(a, qi) ? 1 : 0;
            QState st = latest.get(qi);
            incorrect += st != null && outcome(st).equals("incorrect") ? 1 : 0;
            omitted += st != null && outcome(st).equals("omitted") ? 1 : 0;
        }
        return Json.o("all", all, "unused", unused, "marked", marked, "inCorrect", incorrect, "omitted", omitted);
    }

    Set<Integer> usedQuestions(Account a) {
        Set<Integer> used = new LinkedHashSet<>();
        for (TestRec t : a.tests.values()) {
            for (QState q : t.questions) used.add(q.questionIndex);
        }
        return used;
    }

    /** The mark of a question in the latest test that holds it. */
    boolean isMarked(Account a, int questionIndex) {
        boolean marked = false;
        for (TestRec t : a.tests.values()) {
            for (QState q : t.questions) {
                if (q.questionIndex == questionIndex) marked = q.marked;
            }
        }
        return marked;
    }

    private JsonObject divisionCounts(List<JsonObject> pool, Account a, JsonObject into) {
        JsonObject c = levelCounts(pool, a, 0);
        into.addProperty("questionCount", pool.size());
        into.addProperty("markCount", Json.i(c, "marked", 0));
        into.addProperty("incorrectCount", Json.i(c, "inCorrect", 0));
        into.addProperty("unusedCount", Json.i(c, "unused", 0));
        return into;
    }

    private List<JsonObject> questionsWhere(String key, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions.values()) {
            if (key == null || (key.equals("sectionId") ? sectionOf(q) : Json.i(q, key, 0)) == id) out.add(q);
        }
        return out;
    }

    JsonObject divisions(Account a) {
        JsonArray sectionList = new JsonArray();
        for (JsonObject sec : sections.values()) {
            int id = Json.i(sec, "id", 0);
            sectionList.add(divisionCounts(questionsWhere("sectionId", id), a, Json.o("id", id, "name", Json.s(sec, "name", ""),
                    "maxQuestionCount", Json.i(config, "maxQuestionsAllowed", 40))));
        }
        JsonArray superList = new JsonArray();
        for (JsonObject sub : subjects.values()) {
            int id = Json.i(sub, "id", 0);
            superList.add(division(sub, questionsWhere("subjectId", id), a));
        }
        JsonArray divList = new JsonArray();
        for (JsonObject sys : systems.values()) {
            JsonObject parent = subjects.get(Json.i(sys, "subjectId", 0));
            JsonObject d = division(parent, questionsWhere("systemId", Json.i(sys, "id", 0)), a);
            d.addProperty("id", Json.i(sys, "id", 0));
            d.addProperty("name", Json.s(sys, "name", ""));
            d.addProperty("superDivisionId", Json.i(parent, "id", 0));
            d.addProperty("superDivisionName", Json.s(parent, "name", ""));
            divList.add(d);
        }
        return Json.o("maxQuestionsAllowed", Json.i(config, "maxQuestionsAllowed", 40), "maxAbstractsAllowed", 0,
                "sectionList", sectionList, "superDivisionList", superList, "divisionList", divList);
    }

    /** A subject or system row of GetDivisions, under its section. */
    private JsonObject division(JsonObject subject, List<JsonObject> pool, Account a) {
        int sectionId = Json.i(subject, "sectionId", 0);
        JsonObject d = Json.o("sectionId", sectionId, "sectionName", name(sections, sectionId),
                "id", Json.i(subject, "id", 0), "name", Json.s(subject, "name", ""), "isChecked", false,
                "questions", Json.o("easy", levelCounts(pool, a, 1), "medium", levelCounts(pool, a, 2),
                        "high", levelCounts(pool, a, 3)));
        return divisionCounts(pool, a, d);
    }

    JsonObject divisionNames() {
        JsonArray sec = new JsonArray(), sup = new JsonArray(), sub = new JsonArray();
        for (JsonObject s : sections.values()) sec.add(Json.o("id", Json.i(s, "id", 0), "name", Json.s(s, "name", "")));
        for (JsonObject s : subjects.values()) sup.add(Json.o("id", Json.i(s, "id", 0), "name", Json.s(s, "name", "")));
        for (JsonObject s : systems.values()) {
            sub.add(Json.o("id", Json.i(s, "id", 0), "name", Json.s(s, "name", ""), "superDivisionId", Json.i(s, "subjectId", 0)));
        }
        return Json.o("sectionList", sec, "superDivisionList", sup, "subDivisionList", sub);
    }

    /** GenerateNewTest: filters the bank by the criteria and the user's history, then stores a new test. */
    JsonObject generateTest(Account a, JsonObject c) {
        List<Integer> subjectIds = Json.ints(c, "superDivisioIds");
        List<Integer> systemIds = Json.ints(c, "divisionIds");
        List<Integer> levels = Json.ints(c, "difficultyLevelId");
        boolean allSubjects = Json.b(c, "isAllSubjectsSelected", false) || subjectIds.isEmpty();
        boolean allSystems = Json.b(c, "isAllSystemsSelected", false) || systemIds.isEmpty();
        int sectionId = Json.i(c, "sectionId", 0);
        int mode = Json.i(c, "questionMode", 0);
        Map<Integer, QState> latest = latest(a);
        Set<Integer> used = usedQuestions(a);
        List<Integer> pool = new ArrayList<>();
        for (JsonObject q : questions.values()) {
            int qi = Json.i(q, "questionIndex", 0);
            QState st = latest.get(qi);
            boolean modeOk;
            switch (mode) {
                case 1: modeOk = !used.contains(qi); break;
                case 2: modeOk = st != null && outcome(st).equals("incorrect"); break;
                case 3: modeOk = isMarked(a, qi); break;
                case 5: modeOk = st != null && outcome(st).equals("omitted"); break;
                default: modeOk = true;
            }
            if (modeOk && (allSubjects || subjectIds.contains(Json.i(q, "subjectId", 0)))
                    && (allSystems || systemIds.contains(Json.i(q, "systemId", 0)))
                    && (levels.isEmpty() || levels.contains(Json.i(q, "difficultyLevelId", 2)))
                    && (sectionId <= 0 || sectionOf(q) == sectionId)) {
                pool.add(qi);
            }
        }
        int max = Math.min(Json.i(c, "maxQuestionCount", 0), Json.i(config, "maxQuestionsAllowed", 40));
        if (pool.isEmpty() || max <= 0 || (max > pool.size() && !Json.b(c, "autoSelectMaxQuestion", false))) {
            List<Integer> counts = new ArrayList<>();
            counts.add(Math.min(pool.size(), Json.i(config, "maxQuestionsAllowed", 40)));
            return Json.o("testId", 0, "possibleQuestionCounts", counts);
        }
        Collections.shuffle(pool, shuffler);
        TestRec t = new TestRec();
        t.id = nextTestId++;
        t.account = a;
        String name = Json.s(c, "testName", "");
        t.name = name.isEmpty() || name.equals("null") ? "Test " + (a.tests.size() + 1) : name;
        t.dateCreated = now();
        t.testModeId = Json.i(c, "testMode", 0);
        t.questionModeId = mode;
        t.sectionId = Math.max(sectionId, 0);
        for (int qi : pool.subList(0, Math.min(max, pool.size()))) {
            QState q = new QState();
            q.questionIndex = qi;
            t.questions.add(q);
        }
        // timed modes (0 timed, 4 timed tutor) count down from the time allotted to the test; the others count up from 0
        if (t.testModeId == 0 || t.testModeId == 4) {
            t.timeInSeconds = Json.i(config, "timePerQuestionInMilliSec", 90000) / 1000 * t.questions.size();
        }
        a.tests.put(t.id, t);
        return Json.o("testId", t.id);
    }

    static <T> T found(T value, String what) {
        if (value == null) throw new IllegalArgumentException(what + " not found");
        return value;
    }

    TestRec test(Account a, int testId) {
        return found(a.tests.get(testId), "Test " + testId);
    }

    QState state(TestRec t, int questionIndex) {
        for (QState q : t.questions) {
            if (q.questionIndex == questionIndex) return q;
        }
        throw new IllegalArgumentException("Question " + questionIndex + " is not in test " + t.id);
    }

    // ---------------------------------------------------------------- test replies

    JsonObject questionJson(TestRec t, QState st, int sequence) {
        JsonObject q = question(st.questionIndex);
        List<QState> others = allScored(st.questionIndex);
        int correct = 0;
        long time = 0;
        for (QState o : others) {
            correct += outcome(o).equals("correct") ? 1 : 0;
            time += o.timeSpent;
        }
        JsonArray choices = new JsonArray();
        JsonArray texts = Json.arr(q, "choices");
        for (int i = 0; i < texts.size(); i++) {
            int taken = 0;
            for (QState o : others) taken += String.valueOf(i + 1).equals(o.userAnswer) ? 1 : 0;
            choices.add(Json.o("choiceNumber", i + 1, "correctTaken", taken, "choice", texts.get(i).getAsString()));
        }
        int subjectId = Json.i(q, "subjectId", 0), systemId = Json.i(q, "systemId", 0), sectionId = sectionOf(q);
        JsonObject out = Json.o("sequenceId", sequence, "questionIndex", st.questionIndex, "questionToAnswerBeforeThis", 0,
                "subParentQuestionId", 0, "questionTypeId", 1, "formatTypeId", 1, "abstractId", 0, "parentQuestionId", 0,
                "questionText", Json.s(q, "text", ""), "explanationText", Json.s(q, "explanation", ""),
                "correctAnswer", String.valueOf(Json.i(q, "answer", 0)), "subject", name(subjects, subjectId),
                "system", name(systems, systemId), "topic", Json.s(q, "topic", null),
                "lastUpdatedDate", "01/15/2026 09:00:00 AM", "peopleTaken", others.size(),
                "correctPercentile", pct(correct, others.size()), "questionSetSequenceId", 0, "activeStatusId", 1,
                "subjectId", subjectId, "systemId", systemId, "timeSpent", st.timeSpent, "questionSetCount", 0,
                "confSurveyValue", st.confSurveyValue,
                "timePerQuestionInMilliSec", Json.i(config, "timePerQuestionInMilliSec", 90000),
                "othersAvgTimeSpent", others.isEmpty() ? 0L : time / others.size(),
                "isActive", true, "isSubmitted", st.submitted, "isMarked", st.marked, "isHintUsed", st.hintUsed,
                "answerChoiceList", choices, "userAnswer", st.userAnswer, "notes", st.notes, "highlights", st.highlights,
                "dailyTimeSpent", st.dailyTimeSpent, "difficultyLevelId", Json.i(q, "difficultyLevelId", 2));
        withSection(out, sectionId, "section");
        JsonObject review = t.account.reviews.get(st.questionIndex);
        if (review != null) {
            out.addProperty("totalTimeSpentReview", Json.i(review, "totalTimeSpentReview", 0));
            out.addProperty("dailyTimeSpentReview", Json.i(review, "dailyTimeSpentReview", 0));
        }
        if (Json.has(q, "mediaId")) {
            JsonObject ex = exhibits.get(Json.i(q, "mediaId", 0));
            JsonArray list = new JsonArray();
            list.add(Json.o("id", Json.i(ex, "id", 0), "title", Json.s(ex, "title", ""), "fileName", Json.s(ex, "fileName", ""),
                    "typeId", Json.i(ex, "typeId", 1)));
            out.add("exhibits", list);
        }
        if (scored(t, st)) {
            String outcome = outcome(st);
            out.addProperty("isCorrect", outcome.equals("correct"));
            out.addProperty("isIncorrect", outcome.equals("incorrect"));
            out.addProperty("isOmitted", outcome.equals("omitted"));
        }
        return out;
    }

    JsonObject testJson(TestRec t, List<QState> states, int timeTypeId) {
        Account a = t.account;
        JsonArray list = new JsonArray();
        boolean media = false;
        Set<Integer> indexes = new LinkedHashSet<>();
        for (QState st : states) {
            list.add(questionJson(t, st, list.size() + 1));
            media |= Json.has(question(st.questionIndex), "mediaId");
            indexes.add(st.questionIndex);
        }
        UserState us = userState(a.user);
        JsonArray decks = new JsonArray(), cards = new JsonArray();
        for (JsonObject d : us.decks.values()) decks.add(deckJson(us, d));
        for (JsonObject card : us.cards.values()) {
            if (indexes.contains(Json.i(card, "questionIndex", 0))) {
                cards.add(cardJson(card, us.decks.get(Json.i(card, "deckId", 0)), null));
            }
        }
        JsonObject o = Json.o("testId", t.id, "userId", Json.i(a.user, "userId", 0), "qbankId", Json.i(a.sub, "qbankId", 0),
                "isSim", Json.b(a.sub, "isSim", false) ? 1 : 0, "testModeId", t.testModeId,
                "correctToIncorrect", t.correctToIncorrect, "incorrectToCorrect", t.incorrectToCorrect,
                "incorrectToIncorrect", t.incorrectToIncorrect, "timeInSeconds", t.timeInSeconds,
                "formId", Json.i(a.sub, "formId", 1), "lastQuestionVisited", t.lastQuestionVisited, "isEnded", t.ended,
                "questionModeId", t.questionModeId, "containsMediaQuestion", media, "bLockId", t.id,
                "testName", t.name, "questionList", list, "deckList", decks, "flashCardList", cards);
        withSection(o, t.sectionId, "sectionName");
        if (timeTypeId > 1) {
            // extended time: 1.5x for type 2, 2x for type 3 and above
            int perQuestion = Json.i(config, "timePerQuestionInMilliSec", 90000) / 1000;
            o.addProperty("allottedTime", perQuestion * states.size() * (timeTypeId == 2 ? 3 : 4) / 2);
            o.addProperty("allottedTimeTypeId", timeTypeId);
        }
        return o;
    }

    /** GetQuestionsByIndexOrText: the user's previously seen questions whose index or text matches. */
    JsonObject search(Account a, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.US);
        Map<Integer, QState> found = new LinkedHashMap<>();
        TestRec owner = null;
        for (TestRec t : a.tests.values()) {
            for (QState st : t.questions) {
                JsonObject q = question(st.questionIndex);
                if (!k.isEmpty() && (String.valueOf(st.questionIndex).equals(k)
                        || Json.s(q, "text", "").toLowerCase(Locale.US).contains(k))) {
                    found.put(st.questionIndex, st);
                    owner = t;
                }
            }
        }
        TestRec t = new TestRec();
        t.account = a;
        t.ended = true;
        t.name = "Search: " + keyword;
        if (owner != null) t.testModeId = owner.testModeId;
        JsonObject o = testJson(t, new ArrayList<>(found.values()), 1);
        o.addProperty("testId", 0);
        return o;
    }

    /** savetest / saveQuestion: applies one question object of the client's request to the stored state. */
    void applyQuestion(TestRec t, JsonObject o) {
        int qi = Json.i(o, "questionIndex", Json.i(o, "questionId", Json.i(o, "qIndex", -1)));
        QState st = state(t, qi);
        if (o.has("userAnswer")) {
            String ans = Json.s(o, "userAnswer", null);
            st.userAnswer = ans == null || ans.trim().isEmpty() || ans.equals("null") ? null : ans.trim();
        }
        st.marked = Json.b(o, "isMarked", Json.b(o, "marked", st.marked));
        st.submitted = Json.b(o, "isSubmitted", Json.b(o, "submitted", st.submitted));
        st.hintUsed = Json.b(o, "isHintUsed", st.hintUsed);
        st.timeSpent = Json.i(o, "timeSpent", st.timeSpent);
        st.dailyTimeSpent = Json.i(o, "dailyTimeSpent", st.dailyTimeSpent);
        st.confSurveyValue = Json.i(o, "confSurveyValue", st.confSurveyValue);
        if (o.has("notes")) st.notes = Json.s(o, "notes", null);
        if (o.has("highlights")) st.highlights = Json.s(o, "highlights", null);
        t.started = true;
    }

    void saveTest(Account a, JsonObject body) {
        TestRec t = test(a, Json.i(body, "testId", 0));
        for (JsonElement e : Json.arr(body, "testDetails")) applyQuestion(t, e.getAsJsonObject());
        t.correctToIncorrect = Json.i(body, "correctToIncorrect", t.correctToIncorrect);
        t.incorrectToCorrect = Json.i(body, "incorrectToCorrect", t.incorrectToCorrect);
        t.incorrectToIncorrect = Json.i(body, "incorrectToIncorrect", t.incorrectToIncorrect);
        t.timeInSeconds = Json.i(body, "timeInSeconds", t.timeInSeconds);
        t.lastQuestionVisited = Json.i(body, "lastQuestionVisited", t.lastQuestionVisited);
        t.questionModeId = Json.i(body, "questionModeId", t.questionModeId);
        t.testModeId = Json.i(body, "testModeId", t.testModeId);
        t.ended = t.ended || Json.b(body, "isEnded", false);
        t.started = true;
    }

    /** Percent correct of one ended test. */
    int testScore(TestRec t) {
        int correct = 0;
        for (QState q : t.questions) correct += outcome(q).equals("correct") ? 1 : 0;
        return pct(correct, t.questions.size());
    }

    /** Share of all ended tests on the server that scored below this one (ties count half). */
    int testPercentile(TestRec t) {
        int score = testScore(t), lower = 0, equal = 0, n = 0;
        for (Account a : accounts.values()) {
            for (TestRec o : a.tests.values()) {
                if (o.ended) {
                    n++;
                    int s = testScore(o);
                    lower += s < score ? 1 : 0;
                    equal += s == score ? 1 : 0;
                }
            }
        }
        return n == 0 ? 0 : Math.round(100f * (lower + equal / 2f) / n);
    }

    JsonArray testRecords(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (TestRec t : a.tests.values()) {
            Set<String> subj = new LinkedHashSet<>(), sys = new LinkedHashSet<>();
            int correct = 0;
            for (QState q : t.questions) {
                subj.add(name(subjects, Json.i(question(q.questionIndex), "subjectId", 0)));
                sys.add(name(systems, Json.i(question(q.questionIndex), "systemId", 0)));
                correct += scored(t, q) && outcome(q).equals("correct") ? 1 : 0;
            }
            // only a SIM course's tests are blocks
            JsonObject o = Json.o("blockId", Json.b(a.sub, "isSim", false) ? t.id : 0, "dateCreated", t.dateCreated,
                    "superDivisionName", String.join(", ", subj),
                    "subDivisionName", String.join(", ", sys), "id", t.id, "testModeId", t.testModeId, "isStarted", t.started,
                    "questionModeId", t.questionModeId, "totalQuestionCorrect", correct, "totalQuestions", t.questions.size(),
                    "isEnded", t.ended, "percentile", t.ended ? testPercentile(t) : 0, "testName", t.name);
            withSection(o, t.sectionId, "sectionName");
            out.add(0, o);
        }
        return Json.a(out);
    }

    // ---------------------------------------------------------------- performance

    /** Correct percent of an account over its latest scored answers, or -1 without any. */
    int accountPercent(Account a, int sectionId) {
        int correct = 0, n = 0;
        for (QState q : latest(a).values()) {
            if (sectionId == 0 || sectionOf(question(q.questionIndex)) == sectionId) {
                n++;
                correct += outcome(q).equals("correct") ? 1 : 0;
            }
        }
        return n == 0 ? -1 : pct(correct, n);
    }

    JsonObject rank(int score, int sectionId) {
        int lower = 0, equal = 0, n = 0;
        for (Account a : accounts.values()) {
            int p = accountPercent(a, sectionId);
            if (p >= 0) {
                n++;
                lower += p < score ? 1 : 0;
                equal += p == score ? 1 : 0;
            }
        }
        int r = n == 0 ? 0 : Math.round(100f * (lower + equal / 2f) / n);
        return Json.o("score", score, "rank", r, "rankTrailingLetters", ordinal(r));
    }

    private JsonObject perfDiv(int id, String name, int correct, int incorrect, int omitted, Integer subjectId, int sectionId) {
        int n = correct + incorrect + omitted;
        int p = pct(correct, n);
        int r = Json.i(rank(p, sectionId), "rank", 0);
        return Json.o("id", id, "name", name, "correctCount", correct, "incorrectCount", incorrect, "omittedCount", omitted,
                "correctPercent", p, "incorrectPercent", pct(incorrect, n), "omittedPercent", pct(omitted, n),
                "percentileRank", r, "percentileRankTrailingLetters", ordinal(r), "subjectId", subjectId);
    }

    /** Performance (counts, percents, ranks, subjects, systems) over the given tests, of one section unless sectionId is 0. */
    JsonObject performance(Account a, List<TestRec> tests, int sectionId) {
        int[] total = new int[3];
        Map<Integer, int[]> bySubject = new LinkedHashMap<>(), bySystem = new LinkedHashMap<>();
        long[] time = new long[3];
        int c2i = 0, i2c = 0, i2i = 0, completed = 0, suspended = 0;
        for (TestRec t : tests) {
            c2i += t.correctToIncorrect;
            i2c += t.incorrectToCorrect;
            i2i += t.incorrectToIncorrect;
            completed += t.ended ? 1 : 0;
            suspended += t.started && !t.ended ? 1 : 0;
            for (QState q : t.questions) {
                JsonObject bq = question(q.questionIndex);
                if (!scored(t, q) || (sectionId != 0 && sectionOf(bq) != sectionId)) continue;
                String out = outcome(q);
                int k = out.equals("correct") ? 0 : out.equals("incorrect") ? 1 : 2;
                total[k]++;
                time[k] += q.timeSpent;
                bySubject.computeIfAbsent(Json.i(bq, "subjectId", 0), x -> new int[3])[k]++;
                bySystem.computeIfAbsent(Json.i(bq, "systemId", 0), x -> new int[3])[k]++;
            }
        }
        int n = total[0] + total[1] + total[2];
        JsonArray subj = new JsonArray(), sys = new JsonArray();
        for (Map.Entry<Integer, int[]> e : bySubject.entrySet()) {
            int[] v = e.getValue();
            subj.add(perfDiv(e.getKey(), name(subjects, e.getKey()), v[0], v[1], v[2], null, sectionId));
        }
        for (Map.Entry<Integer, int[]> e : bySystem.entrySet()) {
            int[] v = e.getValue();
            sys.add(perfDiv(e.getKey(), name(systems, e.getKey()), v[0], v[1], v[2],
                    Json.i(systems.get(e.getKey()), "subjectId", 0), sectionId));
        }
        JsonArray avg = new JsonArray();
        String[] labels = {"Correct", "Incorrect", "Omitted"};
        for (int k = 0; k < 3; k++) {
            avg.add(Json.o("name", labels[k], "user", total[k] == 0 ? 0 : (int) (time[k] / total[k]), "others", othersAvg(a, k)));
        }
        int p = pct(total[0], n);
        int accounts = 0, sum = 0;
        for (Account o : this.accounts.values()) {
            int op = accountPercent(o, sectionId);
            if (op >= 0) {
                accounts++;
                sum += op;
            }
        }
        int average = accounts == 0 ? 0 : sum / accounts;
        JsonObject o = Json.o("correctCount", total[0], "incorrectCount", total[1], "omittedCount", total[2],
                "correctPercent", p, "incorrectPercent", pct(total[1], n), "omittedPercent", pct(total[2], n),
                "correctToIncorrect", c2i, "incorrectToCorrect", i2c, "inicorrectToIncorrect", i2i,
                "totalTestsCreated", tests.size(), "totalTestsCompleted", completed, "totalTestsSuspended", suspended,
                "averageTimeSpent", n == 0 ? 0 : (int) ((time[0] + time[1] + time[2]) / n), "avgTimeSpentInSeconds", avg,
                "userPercentileRank", rank(p, sectionId), "averagePercentileRank", rank(average, sectionId),
                "subjects", subj, "systems", sys);
        withSection(o, sectionId, "sectionName");
        if (Json.b(a.sub, "isSim", false)) {
            o.add("simScore", Json.o("assessmentScore", (double) p, "usmleScore", scaledScore(p), "rankTrailingLetters",
                    ordinal(Json.i(rank(p, sectionId), "rank", 0))));
        }
        return o;
    }

    /** Average time of the other accounts' scored answers with the given outcome (0 correct, 1 incorrect, 2 omitted). */
    private int othersAvg(Account self, int kind) {
        long time = 0;
        int n = 0;
        for (Account a : accounts.values()) {
            if (a == self) continue;
            for (TestRec t : a.tests.values()) {
                for (QState q : t.questions) {
                    String out = outcome(q);
                    if (scored(t, q) && (out.equals("correct") ? 0 : out.equals("incorrect") ? 1 : 2) == kind) {
                        time += q.timeSpent;
                        n++;
                    }
                }
            }
        }
        return n == 0 ? 0 : (int) (time / n);
    }

    /** A 200-800 scale from a correct percent. */
    static int scaledScore(int percent) {
        return 200 + percent * 6;
    }

    JsonArray cumulative(Account a) {
        JsonArray out = new JsonArray();
        List<TestRec> tests = new ArrayList<>(a.tests.values());
        if (tests.isEmpty()) return out;
        out.add(performance(a, tests, 0));
        for (int sectionId : sections.keySet()) out.add(performance(a, tests, sectionId));
        return out;
    }

    JsonObject testPerformance(Account a, int testId) {
        List<TestRec> one = new ArrayList<>();
        one.add(test(a, testId));
        JsonObject o = performance(a, one, 0);
        o.addProperty("qbankId", Json.i(a.sub, "qbankId", 0));
        o.addProperty("isSim", Json.b(a.sub, "isSim", false) ? 1 : 0);
        o.addProperty("blockId", testId);
        return o;
    }

    JsonObject simPerformance(Account a) {
        int p = Math.max(accountPercent(a, 0), 0);
        JsonArray sup = new JsonArray(), div = new JsonArray();
        // only the divisions the ended tests scored: the app draws each row from its scores' range
        for (JsonObject s : subjects.values()) {
            List<Integer> scores = scores(a, "subjectId", Json.i(s, "id", 0));
            if (!scores.isEmpty()) sup.add(Json.o("divId", Json.i(s, "id", 0), "name", Json.s(s, "name", ""), "scores", scores));
        }
        for (JsonObject s : systems.values()) {
            List<Integer> scores = scores(a, "systemId", Json.i(s, "id", 0));
            if (!scores.isEmpty()) div.add(Json.o("divId", Json.i(s, "id", 0), "name", Json.s(s, "name", ""), "scores", scores));
        }
        // before any block is ended there is no report: an empty object (the app asks to complete the blocks)
        if (sup.size() == 0) return new JsonObject();
        return Json.o("userId", Json.i(a.user, "userId", 0), "usmleScore", scaledScore(p), "assessmentScore", p,
                "superDivList", sup, "divList", div);
    }

    /** Percent correct per ended test for the questions of one division. */
    private List<Integer> scores(Account a, String key, int id) {
        List<Integer> out = new ArrayList<>();
        for (TestRec t : a.tests.values()) {
            int correct = 0, n = 0;
            for (QState q : t.questions) {
                if (t.ended && Json.i(question(q.questionIndex), key, 0) == id) {
                    n++;
                    correct += outcome(q).equals("correct") ? 1 : 0;
                }
            }
            if (n > 0) out.add(pct(correct, n));
        }
        return out;
    }

    JsonObject blockScore(Account a, int blockId) {
        TestRec t = test(a, blockId);
        int p = t.ended ? testScore(t) : 0;
        int r = testPercentile(t);
        return Json.o("assessmentScore", p, "usmleScore", scaledScore(p), "rankTrailingLetters", ordinal(r),
                "description", t.ended ? "Scored on " + t.questions.size() + " questions; percentile " + r + ordinal(r) + "."
                        : "The test has not been ended yet.");
    }

    JsonArray smartpath(Account a) {
        Map<Integer, QState> latest = latest(a);
        double target = Json.d(config, "targetScore", 70.0);
        JsonArray out = new JsonArray();
        for (JsonObject s : subjects.values()) {
            int id = Json.i(s, "id", 0), total = questionsWhere("subjectId", id).size(), attempted = 0, correct = 0;
            for (QState q : latest.values()) {
                if (Json.i(question(q.questionIndex), "subjectId", 0) == id) {
                    attempted++;
                    correct += outcome(q).equals("correct") ? 1 : 0;
                }
            }
            double score = pct(correct, attempted);
            boolean onTrack = attempted > 0 && score >= target;
            // the app's status types (QbankEnums.CpaStatusTypes): 1 awaiting activity, 3 making progress,
            // 4 getting close (score met), 5 targets met (score and questions met), 7 needs improvement
            int statusTypeId = attempted == 0 ? 1 : onTrack ? (attempted >= total ? 5 : 4) : score >= target - 20 ? 3 : 7;
            String[] statuses = {"", "Awaiting activity", "", "Making progress", "Getting close", "Targets met", "", "Needs improvement"};
            out.add(Json.o("id", id, "name", Json.s(s, "name", ""), "targetScore", target, "userScore", score,
                    "totalQuestions", total, "targetQuestions", total, "questionsAttempted", attempted,
                    "status", statuses[statusTypeId],
                    "statusTypeId", statusTypeId,
                    "recommendation", onTrack ? "Keep reviewing " + Json.s(s, "name", "") + " with timed tests."
                            : "Create a test of unused and incorrect " + Json.s(s, "name", "") + " questions."));
        }
        return out;
    }

    JsonArray statistics(int questionIndex) {
        List<QState> all = allScored(questionIndex);
        JsonArray out = new JsonArray();
        int choices = Json.arr(question(questionIndex), "choices").size();
        for (int i = 1; i <= choices; i++) {
            int n = 0;
            for (QState q : all) n += String.valueOf(i).equals(q.userAnswer) ? 1 : 0;
            out.add(Json.o("userAnswer", String.valueOf(i), "percentage", pct(n, all.size())));
        }
        return out;
    }

    // ---------------------------------------------------------------- notes

    JsonArray notes(Account a) {
        JsonArray out = new JsonArray();
        for (TestRec t : a.tests.values()) {
            for (QState q : t.questions) {
                if (q.notes != null && !q.notes.isEmpty()) {
                    JsonObject bq = question(q.questionIndex);
                    int subj = Json.i(bq, "subjectId", 0), sys = Json.i(bq, "systemId", 0);
                    out.add(Json.o("questionIndex", q.questionIndex, "userNotes", q.notes, "superDivisionId", subj,
                            "superDivisionName", name(subjects, subj), "subDivisionId", sys,
                            "subDivisionName", name(systems, sys), "testRecordId", t.id));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- decks and flashcards

    JsonObject deckJson(UserState us, JsonObject deck) {
        int id = Json.i(deck, "deckId", 0), count = 0;
        for (JsonObject c : us.cards.values()) count += Json.i(c, "deckId", 0) == id ? 1 : 0;
        if (Json.has(deck, "flashcards")) count = Json.arr(deck, "flashcards").size();
        return Json.o("deckId", id, "deckName", Json.s(deck, "deckName", ""), "deckColor", Json.s(deck, "deckColor", ""),
                "isDefault", Json.b(deck, "isDefault", false), "dateCreated", Json.s(deck, "dateCreated", ""),
                "noOfFlashCards", count, "isLocked", Json.b(deck, "isLocked", false));
    }

    private JsonObject media(JsonObject card, String key) {
        if (!Json.has(card, key)) return null;
        JsonObject ex = exhibits.get(Json.i(card, key, 0));
        if (ex == null) return null;
        return Json.o("mediaId", Json.i(ex, "id", 0), "filePath", Json.s(config, "mediaBaseUrl", "") + Json.s(ex, "fileName", ""),
                "typeId", Json.i(ex, "typeId", 1));
    }

    /** A flashcard as the card and search parsers read it (the union of both key sets); state overrides canned cards' marks. */
    JsonObject cardJson(JsonObject card, JsonObject deck, JsonObject state) {
        JsonObject s = state != null ? state : card;
        int subj = Json.i(card, "subjectId", 0), sys = Json.i(card, "systemId", 0);
        int sec = Json.i(card, "sectionId", Json.i(subjects.get(subj), "sectionId", 0));
        return Json.o("flashCardId", Json.i(card, "flashCardId", 0), "deckId", Json.i(deck, "deckId", 0),
                "deckName", Json.s(deck, "deckName", ""), "deckColor", Json.s(deck, "deckColor", ""),
                "frontText", Json.s(card, "frontText", ""), "frontMedia", media(card, "frontMediaId"),
                "backText", Json.s(card, "backText", ""), "backMedia", media(card, "backMediaId"),
                "tags", Json.s(card, "tags", null), "questionIndex", Json.i(card, "questionIndex", 0),
                "abstractId", Json.i(card, "abstractId", 0), "subjectId", subj, "subject", name(subjects, subj),
                "systemId", sys, "system", name(systems, sys), "sectionId", sec, "section", name(sections, sec),
                "sequenceId", Json.i(card, "sequenceId", 0),
                "isCorrect", Json.has(s, "isCorrect") ? Json.b(s, "isCorrect", false) : null,
                "isMarked", Json.b(s, "isMarked", false),
                "dateCreated", Json.s(card, "dateCreated", Json.s(deck, "dateCreated", "")),
                "isLocked", Json.b(deck, "isLocked", false));
    }

    JsonObject cannedDeck(int deckId) {
        for (JsonElement e : Json.arr(content, "cannedDecks")) {
            if (Json.i(e.getAsJsonObject(), "deckId", 0) == deckId) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("Deck " + deckId + " not found");
    }

    JsonObject cannedCardState(UserState us, int flashCardId) {
        return us.cannedCardState.computeIfAbsent(flashCardId, k -> Json.o("isMarked", false));
    }

    JsonArray cannedCards(UserState us, JsonObject deck) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(deck, "flashcards")) {
            JsonObject c = e.getAsJsonObject();
            out.add(cardJson(c, deck, cannedCardState(us, Json.i(c, "flashCardId", 0))));
        }
        return out;
    }

    JsonArray userCards(UserState us, int deckId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : us.cards.values()) {
            if (deckId == 0 || Json.i(c, "deckId", 0) == deckId) {
                out.add(cardJson(c, us.decks.get(Json.i(c, "deckId", 0)), null));
            }
        }
        return out;
    }

    JsonObject userDeck(UserState us, int deckId) {
        return found(us.decks.get(deckId), "Deck " + deckId);
    }

    JsonObject userCard(UserState us, int flashCardId) {
        return found(us.cards.get(flashCardId), "Flashcard " + flashCardId);
    }

    int insertDeck(UserState us, JsonObject body) {
        JsonObject d = Json.o("deckId", nextDeckId++, "dateCreated", now());
        us.decks.put(Json.i(d, "deckId", 0), d);
        updateDeck(us, d, body);
        return Json.i(d, "deckId", 0);
    }

    void updateDeck(UserState us, JsonObject d, JsonObject body) {
        d.addProperty("deckName", Json.s(body, "deckName", Json.s(d, "deckName", "")));
        d.addProperty("deckColor", Json.s(body, "deckColor", Json.s(d, "deckColor", "")));
        boolean isDefault = Json.b(body, "isDefault", false);
        if (isDefault) {
            for (JsonObject other : us.decks.values()) other.addProperty("isDefault", false);
        }
        d.addProperty("isDefault", isDefault);
    }

    void deleteDeck(UserState us, int deckId) {
        userDeck(us, deckId);
        us.decks.remove(deckId);
        us.cards.values().removeIf(c -> Json.i(c, "deckId", 0) == deckId);
    }

    /** insertFlashCard / updateFlashCard bodies (FCB). */
    int saveCard(UserState us, JsonObject body, boolean insert) {
        userDeck(us, Json.i(body, "deckId", 0));
        JsonObject c = insert ? Json.o("flashCardId", nextFlashCardId++, "dateCreated", now())
                : userCard(us, Json.i(body, "flashCardId", 0));
        for (String k : new String[]{"deckId", "questionIndex", "abstractId", "subjectId", "systemId", "sectionId", "sequenceId"}) {
            c.addProperty(k, Json.i(body, k, Json.i(c, k, 0)));
        }
        for (String k : new String[]{"frontText", "backText", "tags"}) c.add(k, Json.el(Json.s(body, k, null)));
        c.add("frontMediaId", Json.el(Json.has(Json.child(body, "frontMedia"), "mediaId") ? Json.i(Json.child(body, "frontMedia"), "mediaId", 0) : null));
        c.add("backMediaId", Json.el(Json.has(Json.child(body, "backMedia"), "mediaId") ? Json.i(Json.child(body, "backMedia"), "mediaId", 0) : null));
        if (!insert) {
            c.addProperty("isMarked", Json.b(body, "isMarked", false));
            String correct = Json.s(body, "isCorrect", null);
            c.add("isCorrect", correct == null || correct.equals("null") ? null : Json.el(Json.b(body, "isCorrect", false)));
            if (Json.b(body, "updateDateCreated", false)) c.addProperty("dateCreated", now());
        } else {
            c.addProperty("isMarked", false);
        }
        us.cards.put(Json.i(c, "flashCardId", 0), c);
        return Json.i(c, "flashCardId", 0);
    }

    /** searchFlashCard / searchCannedFlashCard: comma-separated id filters and a keyword over front, back and tags. */
    JsonArray searchCards(UserState us, JsonObject body, boolean canned) {
        List<Integer> decks = Json.ints(body, "deckIds"), subj = Json.ints(body, "subjectIds"), sys = Json.ints(body, "systemIds");
        String k = Json.s(body, "keyword", "").trim().toLowerCase(Locale.US);
        JsonArray all = new JsonArray();
        if (canned) {
            for (JsonElement d : Json.arr(content, "cannedDecks")) all.addAll(cannedCards(us, d.getAsJsonObject()));
        } else {
            all = userCards(us, 0);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            String text = (Json.s(c, "frontText", "") + " " + Json.s(c, "backText", "") + " " + Json.s(c, "tags", "")).toLowerCase(Locale.US);
            if ((decks.isEmpty() || decks.contains(Json.i(c, "deckId", 0))) && (subj.isEmpty() || subj.contains(Json.i(c, "subjectId", 0)))
                    && (sys.isEmpty() || sys.contains(Json.i(c, "systemId", 0))) && (k.isEmpty() || text.contains(k))) {
                out.add(c);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- lectures

    JsonObject lectureJson(Account a, JsonObject l) {
        JsonObject progress = a.lectureProgress.get(Json.i(l, "lectureId", 0));
        int subj = Json.i(l, "superDivisionId", 0), sys = Json.i(l, "subDivisionId", 0), sec = Json.i(l, "sectionId", 0);
        JsonArray files = new JsonArray();
        for (JsonElement e : Json.arr(l, "files")) {
            JsonObject f = e.getAsJsonObject();
            double position = progress == null ? 0 : Json.d(Json.child(progress, "positions"), String.valueOf(Json.i(f, "id", 0)), 0);
            files.add(Json.o("id", Json.i(f, "id", 0), "typeId", Json.i(f, "typeId", 1), "total", Json.d(f, "total", 0),
                    "position", position, "path", address + Json.s(f, "path", "")));
        }
        return Json.o("lectureId", Json.i(l, "lectureId", 0), "sectionId", sec, "sectionName", name(sections, sec),
                "superDivisionSequenceId", new ArrayList<>(subjects.keySet()).indexOf(subj) + 1,
                "sequenceId", Json.i(l, "sequenceId", 0), "superDivisionId", subj, "superDivisionName", name(subjects, subj),
                "subDivisionId", sys, "subDivisionName", name(systems, sys),
                "userNotes", progress == null ? null : Json.s(progress, "notes", null), "versionNo", Json.i(l, "versionNo", 1),
                "dateLastViewed", progress == null ? "" : Json.s(progress, "dateLastViewed", ""),
                "totalTimeSpentInSeconds", progress == null ? 0L : (long) Json.d(progress, "totalTimeSpentInSeconds", 0),
                "isLocked", Json.b(l, "isLocked", false), "fileList", files);
    }

    JsonArray lectureList(Account a, boolean fullList) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (int subj : subjects.keySet()) {
            for (JsonObject l : lectures.values()) {
                if (Json.i(l, "superDivisionId", 0) == subj && (fullList || !Json.b(l, "fullListOnly", false))) {
                    JsonObject g = groups.computeIfAbsent(subj, k -> Json.o("superDivisionId", k,
                            "superDivisionSequenceId", groups.size() + 1, "superDivisionName", name(subjects, k), "lectureList", new JsonArray()));
                    g.getAsJsonArray("lectureList").add(lectureJson(a, l));
                }
            }
        }
        return Json.a(groups.values());
    }

    /** Whether a lecture lists this file path (relative to the server's address). */
    boolean isLectureFile(String path) {
        for (JsonObject l : lectures.values()) {
            for (JsonElement f : Json.arr(l, "files")) {
                if (Json.s(f.getAsJsonObject(), "path", "").equals(path)) return true;
            }
        }
        return false;
    }

    JsonObject lecture(int lectureId) {
        return found(lectures.get(lectureId), "Lecture " + lectureId);
    }

    JsonObject lectureProgress(Account a, int lectureId) {
        lecture(lectureId);
        return a.lectureProgress.computeIfAbsent(lectureId, k -> Json.o("positions", new JsonObject()));
    }
}
