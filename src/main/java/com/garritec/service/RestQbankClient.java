/*
 * Sends HTTP/1.0 requests to the qbank web service by writing them by hand over a raw socket, then
 * reads the whole reply until the server closes the connection. The static token, subscription and
 * userInfo fields link the calls. initializeToken needs userInfo set first, and it fills token,
 * which sendHTTPWebRequest then sends as an Authorization header. Every reply passes through
 * validateResponse, which turns non-OK status lines into exceptions. On 401 it clears part of the
 * token so that an expired access token (code 1) can be told apart from a rejected refresh token
 * (code 2), and sendHTTPWebRequest answers code 1 by refreshing once and retrying.
 */
package com.garritec.service;

import android.os.Build;

import com.garritec.bean.Subscription;
import com.garritec.bean.Token;
import com.garritec.bean.UserInfo;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.jsonparsers.TokenParser;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * This web client (IP/IdP) class handles the network communication with the qbank web service(wqbank)
 */
public class RestQbankClient {

    /**
     * When null, requests go out without an Authorization header; validateResponse may null its
     * access token or drop the whole object on a 401.
     */
    public static Token token = null;
    /**
     * Used only when non-null with a nonzero id; its id is then sent in the token request and the
     * object is replaced by the parsed reply.
     */
    public static Subscription subscription = null;
    /**
     * Must be set before initializeToken or refreshToken run; username, password and version info
     * are read from it, and name, id and email are filled in after login.
     */
    public static UserInfo userInfo = null;

    /**
     * Asks the IP address service through sendHTTPWebRequest, using whatever token is current, and
     * reads its "ipAddress" field; every failure there is swallowed, so the method relies on the
     * local address fallback instead of throwing.
     */
    public static String getIpAddress() {
        String ipAddress = "";
        try {
            String jsonObject = sendHTTPWebRequest(QbankConstants.IP_ADDRESS_URL, "GET", null);
            if (!CommonUtils.isNullOrEmpty(jsonObject)) {
                JSONObject ipAddressObject = new JSONObject(jsonObject);
                ipAddress = ipAddressObject.getString("ipAddress");
            }
            try {
                // Drops an IPv6 zone suffix, e.g. "fe80::1%wlan0" becomes "fe80::1".
                if (ipAddress.contains("%")) {
                    ipAddress = ipAddress.split("%")[0];
                }
            } catch (Exception e) {
                //do nothing
            }
        } catch (Exception e) {
            //fall back to the local address below
        }

        // Covers both a failed request and a reply without a usable address.
        if (CommonUtils.isNullOrEmpty(ipAddress)) {
            ipAddress = CommonUtils.getLocalIpAddress();
        }
        return ipAddress;
    }

    /**
     * Logs in with the password grant and stores the returned token; userInfo must be non-null or
     * this throws before anything is sent.
     */
    public static void initializeToken() throws CustomException, Exception {
        String ipAddress = getIpAddress();
        Socket socket = getSocket();

        // The username is HTML-encoded, with null turned into an empty string, and the password is
        // sent as its MD5 hash rather than in plain text.
        String formParameters = "grant_type=password" +
                "&username=" + CommonUtils.encodeHTML(CommonUtils.returnEmptyIfNUll(userInfo.getUsername())) +
                "&password=" + CommonUtils.generateMD5Hash(userInfo.getPassword()) +
                "&ipaddress=" + ipAddress +
                "&client_secret=" + QbankConstants.CLIENT_SECRET +
                "&client_id=" + QbankConstants.ENDPOINT_ID;
        // A subscription id of 0 is treated as no subscription and is left out of the form.
        if(subscription!=null && subscription.getSubscriptionId()!=0) {
            formParameters+= "&subscriptionId=" + subscription.getSubscriptionId();
        }
        formParameters += "&versioninfo=" + userInfo.getVersionInfo();

        BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        //Request Line
        wr.write("POST " + QbankConstants.QBANK_BASE_URL + "token HTTP/1.0\r\n");
        //Header lines fallowed by a blank line
        wr.write("HOST: " + QbankConstants.HOSTNAME + " \r\n");
        wr.write("Content-Length: " + formParameters.length() + "\r\n");
        wr.write("Content-Type: text/json\r\n");
        // The blank line ends the header block; without it the server would read the form body as
        // more headers.
        wr.write("\r\n");
        //Attach the message body
        wr.write(formParameters.toString());
        // BufferedWriter holds the request in memory, so it must be flushed before reading or the
        // server may never receive it.
        wr.flush();

        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));

        StringBuilder builder = new StringBuilder();
        String line;
        // Under HTTP/1.0 the server closes the connection after replying, so readLine returns null
        // at the end; joining lines with "\n" turns the header/body separator into "\n\n".
        while ((line = reader.readLine()) != null) {
            builder.append(line + "\n");
        }

        // Throws for any non-OK status before the body is parsed.
        validateResponse(builder.toString());

        // Index 1 is the text after the first blank line, e.g. "HTTP/1.1 200 OK\nX: y\n\n{...}\n"
        // gives "{...}\n"; anything after a second blank line is dropped.
        String jsonObject = builder.toString().split("\n\n")[1];
        token = TokenParser.parseToken(jsonObject);
        // Only name, id and email are copied, so the stored username, password and version info
        // stay as they were.
        UserInfo info = TokenParser.parseUserInfo(jsonObject);
        userInfo.setFirstName(info.getFirstName());
        userInfo.setLastName(info.getLastName());
        userInfo.setUserId(info.getUserId());
        userInfo.setEmail(info.getEmail());
        // The subscription is re-parsed from the same reply only when one was sent in the request.
        if(subscription!=null && subscription.getSubscriptionId()!=0) {
            subscription = TokenParser.parseSubscription(jsonObject, subscription);
        }

        closeSocket(socket);

        wr.close();
        reader.close();
        builder.setLength(0);
    }

    /**
     * Exchanges the stored refresh token for a new token; token must be non-null because its
     * refresh token is read first.
     */
    private static void refreshToken() throws Exception {
        String ipAddress = getIpAddress();

        //Request Parameters
        StringBuilder builder = new StringBuilder();
        builder.append("grant_type=refresh_token");
        builder.append("&refresh_token=").append(token.getRefreshToken());
        builder.append("&client_secret=").append(QbankConstants.CLIENT_SECRET);
        builder.append("&client_id=").append(QbankConstants.ENDPOINT_ID);
        builder.append("&ipaddress=").append(ipAddress);
        builder.append("&versioninfo=").append(userInfo.getVersionInfo());

        Socket socket = getSocket();

        BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));

        //Request Line
        wr.write("POST " + QbankConstants.QBANK_BASE_URL + "token HTTP/1.0\r\n");
        //Header lines
        wr.write("HOST: " + QbankConstants.HOSTNAME + " \r\n");
        wr.write("Content-Length: " + builder.length() + "\r\n");
        wr.write("Content-Type: text/json\r\n");
        //Blank line
        wr.write("\r\n");
        //Attach the message body
        wr.write(builder.toString());
        wr.flush();

        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));

        StringBuilder builderRefreshResponse = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builderRefreshResponse.append(line + "\n");
        }

        // On a 401 here, the access token was already nulled by the first failure, so
        // validateResponse drops the whole token and throws code 2.
        validateResponse(builderRefreshResponse.toString());

        // Replaces the whole token object, so the new access and refresh tokens are used from the
        // next request on.
        token = TokenParser.parseToken(builderRefreshResponse.toString().split("\n\n")[1]);

        //reset variables
        closeSocket(socket);
        wr.close();
        reader.close();
        builderRefreshResponse.setLength(0);
    }

    /**
     * Public entry point; starts with retried set to false so one refresh-and-retry is allowed.
     */
    public static String sendHTTPWebRequest(String urlString, String httpMethod, String jsonPayload) throws CustomException, Exception{
        return sendHTTPWebRequest(urlString, httpMethod, jsonPayload, false);
    }

    private static String sendHTTPWebRequest(String urlString, String httpMethod, String jsonPayload, boolean retried) throws CustomException, Exception{
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(httpMethod+" "+urlString +" HTTP/1.0\r\n");
            builder.append("HOST: "+ QbankConstants.HOSTNAME +" \r\n");
            builder.append("Content-Type: text/json;charset=utf-8\r\n");

            //Authorization Header
            if (token != null)
                builder.append("Authorization: "+token.getTokenType()+" "+token.getAccessToken()+"\r\n");

            // Only POST carries a body, so jsonPayload must be non-null for POST. Content-Length
            // counts UTF-8 bytes, not characters, e.g. "é" counts as 2.
            if("POST".equals(httpMethod)) {
                builder.append("Content-Length: " + jsonPayload.getBytes("UTF-8").length + "\r\n");
                builder.append("\r\n");
                builder.append(jsonPayload);
            } else
                builder.append("\r\n");

            // Each request opens its own connection, because under HTTP/1.0 the server closes it
            // after one reply.
            Socket socket = getSocket();

            // Send request to a server
            BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            wr.write(builder.toString());
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));

            StringBuilder builderResponse = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builderResponse.append(line + "\n");
            }
            // The socket is closed before validation, so a status exception does not leave it
            // open.
            closeSocket(socket);
            wr.close();
            reader.close();

            validateResponse(builderResponse.toString());

            String jsonResponse = builderResponse.toString().split("\n\n")[1];
            builderResponse.setLength(0);
            return jsonResponse;
        } catch (CustomException ex) { //Handle only Unauthorized Error
            // Only code 1 (an expired access token) starts a refresh. Other CustomExceptions are
            // rethrown, and plain Exceptions from validateResponse are not caught here at all.
            if (ex.getErrorCode() == 1 && !retried) {
                try {
                    refreshToken();//Start with refresh token
                } catch (CustomException refToException) {
                    if (refToException.getErrorCode() != 2)//An invalid refresh token has already cleared the token; retry without it
                        throw refToException;
                }
                // The retry passes retried=true, so a second 401 is rethrown instead of refreshing
                // again, which stops endless recursion.
                return sendHTTPWebRequest(urlString, httpMethod, jsonPayload, true);//retry
            } else
                throw ex;			}
    }

    /**
     * Returns normally for OK, and also without throwing for a 401 when the token lacks a refresh
     * token, or for a 409 or 412 that has no body.
     */
    private static void validateResponse(String response) throws CustomException, Exception {
        String[] responseArray = response.split("\n\n");
        // The status line is the first line of the header block; codes are matched as substrings
        // of it, so "HTTP/1.1 200 OK" passes the OK check.
        String httpStatus = responseArray[0].split("\n")[0];

        if (!httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.OK.getHttpStatusCode()))) {
            if (httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.UNAUTHORIZED.getHttpStatusCode()))) {
                // No token means this request was the login itself, so a generic message without
                // an error code is thrown.
                if(token==null){
                    throw new CustomException("Unauthorized access. Please contact support@qbank.example if the error persists.");
                } else if (token.getAccessToken() != null && token.getRefreshToken() != null) {
                    // Clearing only the access token makes the next 401 during refreshToken take
                    // the code 2 branch below.
                    token.setAccessToken(null);
                    throw new CustomException(1, "Invalid AccessToken");//Invalid Access Token
                } else if (token.getAccessToken() == null && token.getRefreshToken() != null) {
                    // Dropping the token makes the retried request go out without an Authorization
                    // header.
                    token = null;
                    throw new CustomException(2, "Invalid RefreshToken");//Invalid Refresh Token
                }			} else if (httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.CONFLICT.getHttpStatusCode()))) {
                // The error code and message come from the response body through
                // ExceptionHandler.getError.
                if (responseArray.length > 1) {
                    com.garritec.bean.Error qbankError = ExceptionHandler.getError(responseArray);
                    throw new CustomException(qbankError.getErrorCode(), qbankError.getErrorMessage());
                }
            } else if (httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.NOT_ACCEPTABLE.getHttpStatusCode()))) {
                throw new CustomException("The software specified invalid parameters while requesting data. Please try request again or " +
                        "contact support@qbank.example for assistance.");
            } else if (httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.UPGRADE_REQUIRED.getHttpStatusCode()))) {
                // Code 10 lets callers detect a discontinued app version apart from other errors.
                throw new CustomException(10,"This version has been discontinued and is not supported any more. Please download the latest version from the Play Store.");
            } else if(httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.BAD_REQUEST.getHttpStatusCode()))){
                // A plain Exception, not a CustomException, so the catch in sendHTTPWebRequest
                // lets it through without a retry.
                throw new Exception(QbankEnums.HttpStatusCode.BAD_REQUEST.getHttpStatusDesc());
            }else if(httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.REQUEST_TIMEOUT.getHttpStatusCode()))){
                throw new Exception(QbankEnums.HttpStatusCode.REQUEST_TIMEOUT.getHttpStatusDesc());
            }else if(httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.INTERNAL_SERVER_ERROR.getHttpStatusCode()))){
                throw new Exception(QbankEnums.HttpStatusCode.INTERNAL_SERVER_ERROR.getHttpStatusDesc());
            }else {
                // Any status not matched above, other than 412, is reported as a technical
                // connection error, and the raw status line is kept as its cause.
                if(!httpStatus.toUpperCase().contains(String.valueOf(QbankEnums.HttpStatusCode.PRECONDITION_FAILED.getHttpStatusCode()))){
                    CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. " +
                            "Please verify you have an internet connection and try again");
                    customException.setTechnicalError(true);
                    customException.setStatusCause(httpStatus);
                    throw customException;
                }
                if (responseArray.length > 1) {
                    // PRECONDITION FAILED carries the error details in the response body
                    com.garritec.bean.Error qbankError = ExceptionHandler.getError(responseArray);
                    throw new CustomException(qbankError.getErrorCode(), qbankError.getErrorMessage());
                }
            }
        }
    }

    /**
     * Returns the SSL socket factory used for the qbank connection
     * @return Custom TLS socket factory for API level 21 and below, otherwise the default factory
     * @throws CustomException e to thrown the exception raised during the TLS integration to calling function
     * @throws Exception e to thrown the exception raised during the TLS integration to calling function
     */
    private static SSLSocketFactory getCustomSocketForAndroidKitKatAndBelow() throws CustomException, Exception{
        // SDK levels above 21 use the platform default factory; level 21 and below get
        // TLSSocketFactory.
        if(Build.VERSION.SDK_INT>21) {
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }else {
            return new TLSSocketFactory();
        }
    }

    /**
     * In production opens a TLS socket to HOSTNAME on port 443, then handshakes and checks the
     * host name; in test mode opens a plain socket to HOST and PORT.
     */
    private static Socket getSocket()  throws Exception {
        Socket socket;
        if(!QbankConstants.isTest) {
            SSLSocketFactory ssf = getCustomSocketForAndroidKitKatAndBelow();
            int httpsPort = 443;
            String httpsHost = QbankConstants.HOSTNAME;
            SocketAddress httpsSocketAddress = new InetSocketAddress(httpsHost, httpsPort);
            // Created unconnected so that connect can be given a timeout.
            socket = ssf.createSocket();
            // Connect times out after 60000 ms (60 s); reads get the same timeout below.
            socket.connect(httpsSocketAddress, 60000);
            ((SSLSocket) socket).startHandshake();
            // Raw SSL sockets do not check the host name of the server certificate
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(httpsHost, ((SSLSocket) socket).getSession())) {
                // Closed before throwing so a failed host name check does not leave the connection
                // open.
                socket.close();
                throw new SSLPeerUnverifiedException("Server certificate does not match " + httpsHost);
            }
        } else { //plain sockets for the test server
            // Test mode uses no TLS, so no handshake or host name check takes place.
            String hostName = QbankConstants.HOST;
            socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(hostName, QbankConstants.PORT);
            socket.connect(socketAddress, 60000);
        }
        // A server that stops answering ends the read after 60 s instead of blocking it forever.
        socket.setSoTimeout(60000);
        return socket;
    }

    /**
     * A null socket is ignored rather than throwing.
     */
    private static void closeSocket(Socket socket) throws Exception {
        if(socket!=null) {
            socket.close();
        }
    }
}
