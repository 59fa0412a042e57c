package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * LayaAir 自动更新的替身（stand-in）：没有新版本，立即回报 1（继续）。
 */
public class AutoUpdateAPK {

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        // Answers before the constructor returns, without any version check.
        callback.onReceiveValue(1);
    }
}
