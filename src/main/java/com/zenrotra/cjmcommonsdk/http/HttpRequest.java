/*
 * POSTs a body to the backend on a new thread per call and delivers the outcome on the main
 * looper. The full URL is the CJM_SERVER_URL meta-data plus the path, read on the calling thread.
 * For status 200 the body is read from the input stream, and for any other status from the error
 * stream; both are logged. post sends both outcomes through one main-thread handler, so listeners
 * can touch views directly.
 */
package com.zenrotra.cjmcommonsdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向 CJM 后台（meta-data CJM_SERVER_URL）POST 表单。请求在子线程发出，结果回到主线程：
 * HTTP 200 为 onSuccess，其它状态码和异常为 onError。
 */
public class HttpRequest {
    /**
     * One main-looper handler shared by all instances.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * The worker thread reads this field when it builds the connection, so call setContentType
     * before sendRequest.
     */
    private String contentType = "application/x-www-form-urlencoded";

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void sendRequest(final ParamsBuild params, final String path, final OnHttpRequestListener listener) {
        final String url = CommonUtils.getMetaData(context, "CJM_SERVER_URL") + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 20 s to connect and 10 s per read; a timeout throws and so ends in
                    // onError.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    out.write(params.toFormString().getBytes("UTF-8"));
                    out.close();
                    final int code = conn.getResponseCode();
                    // getErrorStream can return null when there is no error body; read turns that
                    // into an empty string.
                    final String body = read(code == 200 ? conn.getInputStream() : conn.getErrorStream());
                    MyLog.hsgLog().i(url + " -> " + code + " " + body);
                    if (code == 200) {
                        // The status is passed as a string, e.g. "200", and error stays null, so
                        // post chooses onSuccess.
                        post(listener, null, code + "", body);
                    } else {
                        // A 404 with body "x" produces the error text "code = 404 x".
                        post(listener, "code = " + code + " " + body, null, null);
                    }
                } catch (Exception e) {
                    // Covers bad URLs, I/O failures and timeouts; the message is the exception's
                    // toString.
                    post(listener, e.toString(), null, null);
                }
            }
        }).start();
    }

    private static void post(final OnHttpRequestListener listener, final String error, final String code, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only whether error is null decides which listener method runs.
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(code, body);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // A null stream reads as an empty body instead of throwing.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
