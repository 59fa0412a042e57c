/*
 * Runs doInBackground on a new plain thread for each call. Its return value is ignored, and
 * nothing is posted back to the main thread.
 */
package com.zenrotra.cjmcommonsdk.img;

/**
 * 在子线程里执行 doInBackground 的任务。
 */
public abstract class DownloadMultiTask {

    public abstract Object doInBackground(Object[] params);

    public void executeDependSDK(final Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInBackground(params);
            }
        }).start();
    }
}
