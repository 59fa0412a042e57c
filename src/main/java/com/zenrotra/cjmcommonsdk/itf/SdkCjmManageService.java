package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * CJM 导量悬浮框（gif 广告）。
 */
public interface SdkCjmManageService extends SdkCommonManageService {

    // 在 (x, y) 处显示广告 adId 的悬浮框；两个颜色可为 null，结果回调 CJM_SHOWGIF_SUCCESS 或 CJM_SHOWGIF_FAIL
    void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback callback);

    // 关闭悬浮框
    void cjmDismissAd();

    // 悬浮框在该缩放下的宽度（像素）
    int cjmGetFloatWidth(Activity activity, float scale);

    // 悬浮框在该缩放下的高度（像素）
    int cjmGetFloatHeight(Activity activity, float scale);
}
