package com.garritec.service.jsonparsers;

import com.garritec.bean.BaseBean;

import org.json.JSONObject;

/**
 * This is parser class for Application Reset
 */
public class ApplicationResetParser {
    /**
     * This method parses qbank Reset information received from the IP
     *
     * @param resetResponse IP/IdP response (in JSON) to be parsed to object
     * @return BaseBean object
     */
    public static BaseBean parse(String resetResponse) throws Exception {
        BaseBean bean = new BaseBean();
        // The JSONObject constructor throws on invalid input and never returns null, so the check
        // below never fires.
        JSONObject jsonObject = new JSONObject(resetResponse);
        if (jsonObject == null) {
            throw new Exception("JSON response is null");
        }
        // The whole response object is kept as a string, not a single field.
        bean.setRestFlagStatus(jsonObject.toString());
        return bean;
    }

}
