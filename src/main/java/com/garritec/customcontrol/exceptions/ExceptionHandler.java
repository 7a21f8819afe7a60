/*
 * Converts failures into the app's own error types: any Throwable becomes a CustomException, and a
 * split server error string is parsed into an Error bean holding a code and message.
 */
package com.garritec.customcontrol.exceptions;

import com.garritec.bean.Error;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import org.json.JSONObject;

public class ExceptionHandler {


    public static CustomException handleException(Throwable e) {
        if(e instanceof CustomException)
            return ((CustomException)e);

        // Only throwables that are not already a CustomException get logged, because those return
        // early above.
        CommonUtils.logExceptionInCrashlytics(e);
        return new CustomException(true);

    }

    public static Error getError(String[] splitError) throws Exception {

        Error error = new Error();
        // The JSON body must sit at index 1 of the split string; a missing index or invalid JSON
        // throws out of this method.
        JSONObject jsonObject = new JSONObject(splitError[1]);


       if(jsonObject.getString("error").equalsIgnoreCase(QbankEnums.HttpStatusCode.EMAIL_NOT_VERIFIED.getHttpStatusDesc()))
        {
            error.setErrorCode(QbankEnums.HttpStatusCode.EMAIL_NOT_VERIFIED.getHttpStatusCode());
        } else if(jsonObject.getString("error_description").contains(QbankEnums.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.getHttpStatusDesc()))
        {
            error.setErrorCode(QbankEnums.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.getHttpStatusCode());

        }else
       {
           error.setErrorCode(5);
       }

        error.setErrorMessage(jsonObject.getString("error_description"));


        return error;
    }

}
