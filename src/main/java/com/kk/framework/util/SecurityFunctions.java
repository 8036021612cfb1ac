package com.kk.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the request strings the servers read: the "s" header of the business API and the
 * "parameter" of the function-tag API. Both carry the request's values as JSON text.
 */
public class SecurityFunctions {

    public static String getSVRequestString(Map<String, ?> params) {
        return new JSONObject(params).toString();
    }

    public static String getSVRequestString(JSONObject json) throws JSONException {
        return json.toString();
    }
}
