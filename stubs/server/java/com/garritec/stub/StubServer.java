// Stand-in for the app's backend (test code): a local HTTP/1.0 server on 127.0.0.1 that answers the requests
// of service/RestQbankClient (locator, IP, token, api/Qbank/..., SubjectReviewClient, Step2CS, FreshDesk)
// from the data in stubs/server/data and the state kept in StubData, and serves the lecture files shipped there.
package com.garritec.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer implements AutoCloseable {

    private static final String LOCATOR = "/UWRestServices/LocatorService/api/locator/";

    private final StubData data;
    private final ServerSocket serverSocket;
    private final String basePath;

    /** Starts on a free port of 127.0.0.1 with the data shipped on the class path (server/*.json). */
    public static StubServer start() throws Exception {
        return new StubServer(StubData.load());
    }

    private StubServer(StubData data) throws IOException {
        this.data = data;
        this.basePath = path(Json.s(data.config, "baseUrl", "/"));
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        data.address = "http://" + getHost() + ":" + getPort() + "/";
        Thread acceptor = new Thread(this::acceptLoop, "stub-server-" + getPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    /** The locator id (R.integer.endpoint_id) the server accepts as client_id. */
    public int getEndpointId() {
        return Json.i(data.config, "endpointId", 0);
    }

    /** The client_secret (R.string.client_secret) the server expects. */
    public String getClientSecret() {
        return Json.s(data.config, "clientSecret", "");
    }

    /** The service base URL the locator hands out. */
    public String getBaseUrl() {
        return Json.s(data.config, "baseUrl", "");
    }

    /** Messages the app sent (emails, comments, feedback, tickets, error reports) for a user, oldest first. */
    public List<String> getOutbox(int userId) {
        List<String> out = new ArrayList<>();
        synchronized (data) {
            StubData.UserState us = data.userStates.get(userId);
            if (us != null) {
                for (JsonObject o : us.outbox) out.add(o.toString());
            }
        }
        return out;
    }

    /** The progress saved for a lecture of a subscription (saveLecture, saveLectureNotes) as JSON, or null. */
    public String getLectureProgress(int subscriptionId, int lectureId) {
        synchronized (data) {
            StubData.Account a = data.accounts.get(subscriptionId);
            JsonObject p = a == null ? null : a.lectureProgress.get(lectureId);
            return p == null ? null : p.toString();
        }
    }

    /** The exam date submitted for a subscription (submitTestDate), or null. */
    public String getTestDate(int subscriptionId) {
        synchronized (data) {
            StubData.Account a = data.accounts.get(subscriptionId);
            return a == null ? null : a.testDate;
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "stub-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request per connection, as HTTP/1.0: read it, answer, close. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            if (requestLine == null) return;
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            // Content-Length counts the body's UTF-8 bytes, so chars are read until their bytes
            // make up that length (a char of a surrogate pair counts 2 of its 4 bytes).
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            StringBuilder body = new StringBuilder();
            int read = 0;
            while (read < length) {
                int c = in.read();
                if (c < 0) break;
                body.append((char) c);
                read += c < 0x80 ? 1 : c < 0x800 || Character.isSurrogate((char) c) ? 2 : 3;
            }
            Reply reply = handle(requestLine, headers, body.toString(), s.getInetAddress().getHostAddress());
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 " + reply.status + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: "
                    + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
            s.shutdownOutput();
        } catch (Exception e) {
            // connection dropped by the client: nothing to answer
        }
    }

    private static final class Reply {
        final String status;
        final String type;
        final byte[] body;

        Reply(String status, Object body) {
            // the client cuts the body at the first blank line, so the reply stays on one line
            this(status, "application/json; charset=utf-8",
                    Json.el(body).toString().replace("\r", "").replace("\n", " ").getBytes(StandardCharsets.UTF_8));
        }

        Reply(String status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class HttpError extends RuntimeException {
        final String status;
        final JsonObject body;

        HttpError(String status, JsonObject body) {
            super(status);
            this.status = status;
            this.body = body;
        }
    }

    private static HttpError error(String status, String error, String description) {
        return new HttpError(status, Json.o("error", error, "error_description", description));
    }

    /** The path of an absolute-form or origin-form target, without query. */
    private static String path(String target) {
        int scheme = target.indexOf("://");
        String p = target;
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : target.substring(slash);
        }
        int q = p.indexOf('?');
        return q < 0 ? p : p.substring(0, q);
    }

    private Reply handle(String requestLine, Map<String, String> headers, String body, String remoteAddress) {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) return new Reply("400 Bad Request", Json.o("Message", "Malformed request line."));
        String method = parts[0].toUpperCase(Locale.US);
        String path = path(parts[1]);
        try {
            synchronized (data) {
                if (path.startsWith(LOCATOR + "GetServiceEndPoint/")) {
                    String id = path.substring((LOCATOR + "GetServiceEndPoint/").length()).replace("/", "");
                    if (!id.equals(String.valueOf(getEndpointId()))) {
                        throw error("404 Not Found", "unknown_endpoint", "No service end point is registered for " + id + ".");
                    }
                    return new Reply("200 OK", Json.o("url", getBaseUrl()));
                }
                if (path.startsWith(LOCATOR + "GetIpAddress")) {
                    return new Reply("200 OK", Json.o("ipAddress", remoteAddress));
                }
                // the lecture files, as a media server hands them out: no token
                if (method.equals("GET") && data.isLectureFile(path.substring(1))) {
                    try (InputStream in = StubData.open(path.substring(1))) {
                        return new Reply("200 OK", URLConnection.guessContentTypeFromName(path), in.readAllBytes());
                    }
                }
                if (!path.startsWith(basePath)) throw error("404 Not Found", "not_found", "No resource at " + path + ".");
                String rest = path.substring(basePath.length());
                if (rest.equals("token") && method.equals("POST")) return new Reply("200 OK", token(form(body)));
                if (!rest.startsWith("api/")) throw error("404 Not Found", "not_found", "No resource at " + path + ".");
                String auth = headers.getOrDefault("authorization", "");
                String[] authParts = auth.split(" ");
                StubData.Session session = authParts.length == 2 && authParts[0].equalsIgnoreCase("bearer")
                        ? data.session(authParts[1]) : null;
                if (session == null) {
                    return new Reply("401 Unauthorized", Json.o("Message", "Authorization has been denied for this request."));
                }
                List<String> segments = new ArrayList<>(Arrays.asList(rest.substring(4).split("/")));
                segments.removeIf(String::isEmpty);
                if (segments.size() < 2) throw error("404 Not Found", "not_found", "No resource at " + path + ".");
                String route = (method + " " + segments.get(0) + "/" + segments.get(1)).toLowerCase(Locale.US);
                List<String> args = segments.subList(2, segments.size());
                JsonObject json = method.equals("POST") ? Json.obj(body) : new JsonObject();
                return new Reply("200 OK", api(session, route, args, json));
            }
        } catch (HttpError e) {
            return new Reply(e.status, e.body);
        } catch (IOException e) {
            return new Reply("500 Internal Server Error", Json.o("Message", String.valueOf(e)));
        } catch (IllegalArgumentException e) {
            return new Reply("404 Not Found", Json.o("Message", e.getMessage()));
        } catch (RuntimeException e) {
            return new Reply("500 Internal Server Error", Json.o("Message", String.valueOf(e)));
        }
    }

    /** The token form is not percent-encoded; the user name went through the client's encodeHTML. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        // encodeHTML writes '&' as "&#38;", so only an '&' that starts a "name=" pair separates fields
        for (String pair : body.split("&(?=[A-Za-z_]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return form;
    }

    static String decodeHtml(String text) {
        Matcher m = Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) code)));
        }
        m.appendTail(out);
        return out.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    private JsonObject token(Map<String, String> form) {
        if (!String.valueOf(getEndpointId()).equals(form.get("client_id")) || !getClientSecret().equals(form.get("client_secret"))) {
            throw error("400 Bad Request", "invalid_client", "The client credentials are not valid.");
        }
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("refresh_token")) {
            StubData.Session s = data.refreshTokens.get(form.getOrDefault("refresh_token", ""));
            if (s == null) {
                throw new HttpError("401 Unauthorized", Json.o("error", "invalid_grant", "error_description", "The refresh token is not valid."));
            }
            data.renew(s);
            return data.tokenReply(s);
        }
        if (!grant.equals("password")) {
            throw error("400 Bad Request", "unsupported_grant_type", "The grant type " + grant + " is not supported.");
        }
        JsonObject user = data.findUser(decodeHtml(form.getOrDefault("username", "")));
        String hash = form.getOrDefault("password", "");
        try {
            if (user == null || !StubData.md5Hex(Json.s(user, "password", "")).equalsIgnoreCase(hash)) {
                throw error("412 Precondition Failed", "invalid_grant", "The username-password combination you entered is incorrect.");
            }
        } catch (HttpError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!Json.b(user, "emailVerified", true)) {
            throw error("412 Precondition Failed", "EMAIL_NOT_VERIFIED",
                    "Please verify your email address " + Json.s(user, "email", "") + " before logging in.");
        }
        int subscriptionId = 0;
        if (form.containsKey("subscriptionId")) {
            subscriptionId = Integer.parseInt(form.get("subscriptionId").trim());
            JsonObject sub = StubData.findSubscription(user, subscriptionId);
            if (sub == null) {
                throw error("412 Precondition Failed", "invalid_subscription", "This subscription does not belong to your account.");
            }
            if (StubData.expired(sub)) {
                throw error("412 Precondition Failed", "subscription_expired", "Your subscription expired on " + Json.s(sub, "dateExpiration", "") + ".");
            }
            if (!data.account(user, sub).active) {
                throw error("412 Precondition Failed", "subscription_inactive", "This subscription is not activated yet.");
            }
        }
        return data.tokenReply(data.issue(user, subscriptionId));
    }

    private static int arg(List<String> args, int i) {
        if (args.size() <= i) throw new IllegalArgumentException("Missing id in the request path.");
        return Integer.parseInt(args.get(i).trim());
    }

    private static final JsonObject OK = new JsonObject();

    /** Routes "method segment0/segment1" (lower case) with the remaining path segments as args. */
    private Object api(StubData.Session s, String route, List<String> args, JsonObject body) {
        StubData.Account a = data.account(s);
        StubData.UserState us = data.userState(s.user);
        switch (route) {
            // ---- login and subscriptions
            case "get qbank/getcourses":
                return data.courses(s.user);
            case "get qbank/processnames":
                return Json.arr(data.content, "processNames");
            case "get qbank/getnewsandpromotions": {
                JsonObject news = Json.child(data.content, "news");
                String product = args.size() > 1 ? args.get(1) : "";
                return news.has(product) ? news.get(product)
                        : Json.o("news", Json.o("deviceSpecific", null, "web", null), "promotions", Json.o("deviceSpecific", null, "web", null));
            }
            case "get qbank/activatesubscription": {
                JsonObject sub = StubData.findSubscription(s.user, arg(args, 0));
                if (sub == null) {
                    throw error("412 Precondition Failed", "invalid_subscription", "This subscription does not belong to your account.");
                }
                StubData.Account target = data.account(s.user, sub);
                target.active = true;
                JsonObject o = data.subscriptionJson(target);
                o.remove("courseId");
                return o;
            }
            case "get qbank/getexpirationdate": {
                JsonObject sub = StubData.findSubscription(s.user, arg(args, 0));
                if (sub == null) throw new IllegalArgumentException("Subscription not found");
                return Json.o("expirationDate", Json.s(sub, "dateExpiration", ""));
            }
            case "get qbank/resetsubscription":
                a.tests.clear();
                a.lectureProgress.clear();
                a.reviews.clear();
                a.resetDone = true;
                return true;
            case "get qbank/sendverificationemail":
                return outbox(us, "verificationEmail", Json.o("email", Json.s(s.user, "email", "")));
            case "get qbank/getpreferences":
                return a.prefs;
            case "post qbank/savepreferences":
                for (String k : new String[]{"testModeId", "questionModeId", "fontSizeId"}) {
                    a.prefs.addProperty(k, Json.i(body, k, Json.i(a.prefs, k, 0)));
                }
                return OK;
            // ---- tests and questions
            case "get qbank/divisions":
                return data.divisions(a);
            case "get qbank/divisionnames":
                return data.divisionNames();
            case "post qbank/generatenewtest":
                return data.generateTest(a, body);
            case "get qbank/gettest": {
                StubData.TestRec t = data.test(a, arg(args, 0));
                return data.testJson(t, t.questions, args.size() > 1 ? arg(args, 1) : 1);
            }
            case "post qbank/getquestionsbyindexortext":
                return data.search(a, Json.s(body, "keyword", ""));
            case "post qbank/savequestion": {
                StubData.TestRec t = data.test(a, Json.i(body, "testRecordId", 0));
                data.applyQuestion(t, Json.child(body, "question"));
                t.testModeId = Json.i(body, "testModeId", t.testModeId);
                return OK;
            }
            case "post qbank/savetest":
                data.saveTest(a, body);
                return OK;
            case "post qbank/updatetestname":
                data.test(a, Json.i(body, "testRecordId", 0)).name = Json.s(body, "testName", "");
                return OK;
            case "post qbank/savereviewdate":
                review(a, body).addProperty("reviewDate", StubData.now());
                return OK;
            case "post qbank/savereviewtimes": {
                JsonObject r = review(a, body);
                r.addProperty("totalTimeSpentReview", Json.i(body, "totalTimeSpentReview", 0));
                r.addProperty("dailyTimeSpentReview", Json.i(body, "dailyTimeSpentReview", 0));
                return OK;
            }
            case "get qbank/getstatistics":
                return data.statistics(arg(args, 0));
            case "get qbank/getexhibits": {
                JsonArray out = new JsonArray();
                for (String id : args.isEmpty() ? new String[0] : args.get(0).split(",")) {
                    JsonObject ex = id.trim().isEmpty() ? null : data.exhibits.get(Integer.parseInt(id.trim()));
                    if (ex != null) {
                        out.add(Json.o("id", Json.i(ex, "id", 0), "fileName", Json.s(ex, "fileName", ""),
                                "sequenceId", Json.i(ex, "sequenceId", 0), "title", Json.s(ex, "title", ""), "typeId", Json.i(ex, "typeId", 1)));
                    }
                }
                return out;
            }
            case "get qbank/gettestrecords":
                return data.testRecords(a);
            // ---- performance
            case "get qbank/getcumulativeperformance":
                return data.cumulative(a);
            case "get qbank/getperformance":
                return data.testPerformance(a, arg(args, 0));
            case "get qbank/getsimperformance":
                return data.simPerformance(a);
            case "get qbank/recalculatesimscore":
                if (!args.isEmpty()) return data.blockScore(a, arg(args, 0));
                JsonObject sim = data.simPerformance(a);
                return Json.o("usmleScore", Json.i(sim, "usmleScore", 0), "assessmentScore", Json.i(sim, "assessmentScore", 0));
            case "get qbank/getsimexamscore":
                return data.blockScore(a, arg(args, 0));
            case "get qbank/getsmartpathstats":
                return data.smartpath(a);
            // ---- notes, feedback, mail, tickets
            case "get qbank/getnotes":
                return data.notes(a);
            case "post qbank/updatenotes":
                data.state(data.test(a, Json.i(body, "testRecordId", 0)), Json.i(body, "questionId", 0)).notes = Json.s(body, "userNotes", "");
                return OK;
            case "post qbank/deletenotes":
                data.state(data.test(a, Json.i(body, "testRecordId", 0)), Json.i(body, "questionId", 0)).notes = null;
                return OK;
            case "post qbank/sendcomment":
                return outbox(us, "comment", body);
            case "post qbank/sendfeedback":
                return outbox(us, "feedback", body);
            case "post qbank/sendemail":
                return outbox(us, "email", body);
            case "post freshdesk/createticket":
                return outbox(us, "ticket", body);
            case "post qbank/reporterror":
                return outbox(us, "errorReport", body);
            case "post qbank/markuserratingasshown":
                us.ratingShown = true;
                return OK;
            // ---- flashcards and decks
            case "get qbank/getdecks": {
                JsonArray out = new JsonArray();
                for (JsonObject d : us.decks.values()) {
                    JsonObject dk = data.deckJson(us, d);
                    if (!args.isEmpty()) {
                        JsonArray cards = data.userCards(us, Json.i(d, "deckId", 0));
                        dk.add("flashcardList", top(cards, arg(args, 0)));
                    }
                    out.add(dk);
                }
                return out;
            }
            case "get qbank/getcanneddecks": {
                JsonArray out = new JsonArray();
                for (JsonElement e : Json.arr(data.content, "cannedDecks")) {
                    JsonObject dk = data.deckJson(us, e.getAsJsonObject());
                    dk.add("flashcardList", top(data.cannedCards(us, e.getAsJsonObject()), args.isEmpty() ? Integer.MAX_VALUE : arg(args, 0)));
                    out.add(dk);
                }
                return out;
            }
            case "get qbank/getdeck":
                return data.deckJson(us, data.userDeck(us, arg(args, 0)));
            case "get qbank/getflashcards":
                return data.userCards(us, data.userDeck(us, arg(args, 0)).get("deckId").getAsInt());
            case "get qbank/getcannedflashcards":
                return data.cannedCards(us, data.cannedDeck(arg(args, 0)));
            case "get qbank/getflashcard": {
                JsonObject c = data.userCard(us, arg(args, 0));
                return data.cardJson(c, us.decks.get(Json.i(c, "deckId", 0)), null);
            }
            case "post qbank/searchflashcard":
                return data.searchCards(us, body, false);
            case "post qbank/searchcannedflashcard":
                return data.searchCards(us, body, true);
            case "post qbank/insertdeck":
                return Json.o("deckId", data.insertDeck(us, body));
            case "post qbank/updatedeck":
                data.updateDeck(us, data.userDeck(us, Json.i(body, "deckId", 0)), body);
                return OK;
            case "get qbank/deletedeck":
                data.deleteDeck(us, arg(args, 0));
                return OK;
            case "get qbank/deleteflashcard":
                data.userCard(us, arg(args, 0));
                us.cards.remove(arg(args, 0));
                return OK;
            case "post qbank/insertflashcard":
                return Json.o("flashCardId", data.saveCard(us, body, true));
            case "post qbank/updateflashcard":
                data.saveCard(us, body, false);
                return OK;
            case "post qbank/updatemarkflashcard":
                data.userCard(us, Json.i(body, "flashCardId", 0)).addProperty("isMarked", Json.b(body, "isMarked", false));
                return OK;
            case "post qbank/updatecorrectflashcard":
                data.userCard(us, Json.i(body, "flashCardId", 0)).addProperty("isCorrect", Json.b(body, "isCorrect", false));
                return OK;
            case "post qbank/updatemarkcannedflashcard":
                data.cannedCardState(us, Json.i(body, "flashCardId", 0)).addProperty("isMarked", Json.b(body, "isMarked", false));
                return OK;
            case "post qbank/updatecorrectcannedflashcard":
                data.cannedCardState(us, Json.i(body, "flashCardId", 0)).addProperty("isCorrect", Json.b(body, "isCorrect", false));
                return OK;
            // ---- lectures, subject review, Step 2 CS
            case "get qbank/getlecturelist":
                return data.lectureList(a, !args.isEmpty() && arg(args, 0) == 2);
            case "get qbank/getlecture":
                return data.lectureJson(a, data.lecture(arg(args, 0)));
            case "post qbank/savelecture": {
                JsonObject p = data.lectureProgress(a, Json.i(body, "lectureId", 0));
                p.addProperty("totalTimeSpentInSeconds", Json.d(body, "totalTimeSpentInSeconds", 0));
                p.addProperty("dateLastViewed", StubData.now());
                for (JsonElement f : Json.arr(body, "fileList")) {
                    p.getAsJsonObject("positions").addProperty(String.valueOf(Json.i(f.getAsJsonObject(), "id", 0)),
                            Json.d(f.getAsJsonObject(), "position", 0));
                }
                return OK;
            }
            case "post qbank/savelecturenotes":
                data.lectureProgress(a, Json.i(body, "lectureId", 0)).addProperty("notes", Json.s(body, "notes", ""));
                return OK;
            case "post qbank/submittestdate":
                a.testDate = Json.s(body, "testDate", null);
                return OK;
            case "get subjectreviewclient/courseinfo":
                return Json.a(Arrays.asList(Json.o("chapters", Json.arr(Json.child(data.content, "subjectReview"), "chapters"))));
            case "get subjectreviewclient/questions": {
                JsonObject q = Json.child(Json.child(Json.child(data.content, "subjectReview"), "questions"), args.isEmpty() ? "" : args.get(0));
                if (q.size() == 0) throw new IllegalArgumentException("Topic not found");
                return q;
            }
            case "get step2cs/cases": {
                JsonArray out = new JsonArray();
                for (JsonElement e : Json.arr(data.content, "step2csCases")) {
                    JsonObject c = e.getAsJsonObject();
                    boolean children = false;
                    for (JsonElement x : Json.arr(data.content, "step2csCases")) {
                        children |= Json.i(x.getAsJsonObject(), "parentCaseId", 0) == Json.i(c, "caseId", 0);
                    }
                    out.add(Json.o("caseId", Json.i(c, "caseId", 0), "caseName", Json.s(c, "caseName", ""), "nodeDepth", Json.i(c, "nodeDepth", 0),
                            "sequenceId", Json.i(c, "sequenceId", 0), "parentCaseId", Json.i(c, "parentCaseId", 0),
                            "hasChildren", children, "isPrintable", Json.b(c, "isPrintable", false)));
                }
                return out;
            }
            case "get step2cs/case": {
                int id = arg(args, 0);
                for (JsonElement e : Json.arr(data.content, "step2csCases")) {
                    JsonObject c = e.getAsJsonObject();
                    if (Json.i(c, "caseId", 0) == id) {
                        return Json.o("caseId", id, "caseName", Json.s(c, "caseName", ""), "content", Json.s(c, "content", ""),
                                "contentTypeId", Json.i(c, "contentTypeId", 1), "isPrintable", Json.b(c, "isPrintable", false));
                    }
                }
                throw new IllegalArgumentException("Case " + id + " not found");
            }
            default:
                throw error("404 Not Found", "not_found", "No API route " + route + ".");
        }
    }

    private static JsonArray top(JsonArray cards, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < cards.size() && i < n; i++) out.add(cards.get(i));
        return out;
    }

    private static JsonObject review(StubData.Account a, JsonObject body) {
        return a.reviews.computeIfAbsent(Json.i(body, "questionIndex", 0), k -> new JsonObject());
    }

    private static JsonObject outbox(StubData.UserState us, String type, JsonObject body) {
        us.outbox.add(Json.o("type", type, "date", StubData.now(), "body", body));
        return Json.o("status", "received");
    }
}
