/*
 * Reports download progress and outcome: onSuccess receives the written file, and onFailure
 * receives an error message.
 */
package com.zenrotra.cjmcommonsdk.itf;

import java.io.File;

/**
 * 下载任务的回调，见 DownloadHepler。
 */
public interface OnDownLoadTaskListener {

    void onStart();

    // total 为文件长度，current 为已下载的字节数
    void onLoading(long total, long current);

    void onSuccess(File file);

    void onFailure(String error);
}
