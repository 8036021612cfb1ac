/*
 * Bundles one REST request's path, param string, headers and form fields. formbody starts as an
 * empty map; header starts as null.
 */
package com.kk.framework.mile.http;

import java.util.HashMap;
import java.util.Map;

public class RestfulEntity {
    public String path;
    public String param;
    public Map<String, String> header;
    public Map<String, String> formbody = new HashMap<String, String>();

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        // If header is null, the exception thrown inside the try is swallowed and the header
        // section prints empty. formbody never appears in the output.
        try {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                str.append("[").append(entry.getKey()).append("=").append(entry.getValue()).append("]");
            }
        } catch (Exception e) {
        }
        return "path={" + path + "}, param={" + param + "}, header={" + str.toString() + "}";
    }
}
