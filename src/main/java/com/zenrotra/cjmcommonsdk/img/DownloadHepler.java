/*
 * Downloads a URL into a file on a background task and reports start, progress, success or failure
 * to an OnDownLoadTaskListener. startDownLoad captures a Handler on the calling thread, then runs
 * downloadToStream inside a DownloadMultiTask. downloadToStream opens the connection and the
 * output file, and hands a 200 response to streamToFile, which copies the bytes and reports
 * progress. Progress, success and failure are posted through the captured Handler by the three
 * callbackOn helpers, so they run on that handler's thread, while onStart is called directly on
 * the task's thread.
 */
package com.zenrotra.cjmcommonsdk.img;

import android.os.Handler;

import com.zenrotra.cjmcommonsdk.itf.OnDownLoadTaskListener;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载帮助类
 */
public abstract class DownloadHepler {

    /**
     * 开始下载
     *
     * @param url      网址
     * @param file     保存文件
     * @param listener 结果回调
     */
    public static void startDownLoad(final String url, final File file, final OnDownLoadTaskListener listener) {
        // new Handler() binds to the calling thread's Looper, so startDownLoad must be called from
        // a thread that has one, such as the main thread; every listener callback except onStart
        // is delivered there.
        final Handler handler = new Handler();
        new DownloadMultiTask() {

            @Override
            public Object doInBackground(Object[] params) {
                listener.onStart();
                downloadToStream(url, file, listener, handler);
                return null;
            }
        }.executeDependSDK();

    }

    /**
     * 下载到流
     *
     * @param url      网址
     * @param file     保存文件
     * @param listener 结果回调
     * @param handler  回调所在线程的Handler
     */
    public static void downloadToStream(String url, File file, OnDownLoadTaskListener listener, Handler handler) {
        // With no listener the download is skipped entirely, since every outcome is reported only
        // through the listener.
        if (listener == null) return;

        FileOutputStream fileOutputStream = null;
        HttpURLConnection conn = null;
        try {
            URL imgUrl = new URL(url);
            // The output file is opened, which creates or truncates it, before the response code
            // is known, so a non-200 reply or a connection error still leaves an empty file
            // behind.
            fileOutputStream = new FileOutputStream(file);
            conn = (HttpURLConnection) imgUrl.openConnection();
            // Both timeouts are in milliseconds: 20 s to connect and 10 s between reads; exceeding
            // either throws, and the catch below reports the failure.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(10000);

            int code = conn.getResponseCode();
            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // reported as a failure with the code in the message.
            if (200 == code) {
                //获取输入流
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                //获取文件长度
                long fileLen = conn.getContentLength();
                //将输入流的数据输出到文件输出流
                streamToFile(fileOutputStream, in, file, fileLen, listener, handler);
            } else {
                MyLog.hsgLog().i("服务器连接失败，code = " + code);
                callbackOnFail(listener, handler, "连接失败；code = " + code);
                fileOutputStream.close();
            }
        } catch (Exception e) {
            MyLog.hsgLog().i("服务器连接异常，exception = " + e.getMessage());
            // The message passed to the listener may be null when the exception carries none.
            callbackOnFail(listener, handler, e.getMessage());
        } finally {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The finally block runs on every path, so the file stream and the connection are
            // released after success, failure or exception.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 输入流转文件
     *
     * @param stream   作为写入流
     * @param input    从中读取流
     * @param file     文件
     * @param fileLen  文件长度
     * @param listener 结果回调
     * @param handler  回调所在线程的Handler
     */
    public static void streamToFile(OutputStream stream, BufferedInputStream input, File file, long fileLen, OnDownLoadTaskListener listener, Handler handler) {
        // Copies in 4 KB chunks and posts one progress callback per read; for example, a
        // 10000-byte body read in full buffers gives progress 4096, 8192 and then 10000 against
        // fileLen, which is -1 when the server sends no Content-Length.
        byte[] buffer = new byte[1024 * 4];
        int len = 0;
        long currCount = 0;
        BufferedOutputStream output = new BufferedOutputStream(stream);
        try {
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                currCount += len;
                callbackOnLoading(listener, handler, fileLen, currCount);
            }
            // The flush pushes the buffered tail into stream before success is reported; the
            // BufferedOutputStream itself is not closed here, because the caller closes the
            // underlying stream.
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.hsgLog().i("写入异常，exception = " + e.getMessage());
            // On a read or write error, failure is posted and the early return skips the success
            // callback; the finally block still closes the input.
            callbackOnFail(listener, handler, e.getMessage());
            return;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Success is posted only after the whole body has been copied and flushed, and after every
        // progress post, so on the same handler it arrives last.
        callbackOnSuccess(file, listener, handler);

    }

    /**
     * 完成后回调
     */
    public static void callbackOnSuccess(final File targetFile, final OnDownLoadTaskListener listener, Handler handler) {
        // Each helper wraps the listener call in a Runnable posted to handler, so listener code
        // runs on the handler's thread in posting order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(targetFile);
            }
        });
    }

    /**
     * 进度中回调
     */
    public static void callbackOnLoading(final OnDownLoadTaskListener listener, Handler handler, final long finalFileLen, final long finalCurrCount) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoading(finalFileLen, finalCurrCount);
            }
        });
    }

    /**
     * 失败后回调
     */
    public static void callbackOnFail(final OnDownLoadTaskListener listener, Handler handler, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }
}
