/*
 * Collects request parameters in insertion order and renders them as the URL-encoded form body
 * that HttpRequest sends.
 */
package com.zenrotra.cjmcommonsdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按放入的顺序组成表单；值为 null 的参数（比如取不到的 mac）不发送。
 */
public class ParamsBuild {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Putting an existing key again replaces its value but keeps its first position, as
     * LinkedHashMap does.
     */
    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    // key1=value1&key2=value2，UTF-8 编码
    public String toFormString() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) builder.append('&');
                // For example, put("a","x y") then put("b","1") gives a=x+y&b=1.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch is not expected to run.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
