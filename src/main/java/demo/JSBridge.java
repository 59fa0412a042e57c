/*
 * Most methods post a Runnable to the main-thread Handler, so splash, ad, feed, level and storage
 * work runs on the UI thread whichever thread the script call arrives on. They reach the activity
 * through mMainActivity and the splash through MainActivity.mSplashDialog, both set in
 * MainActivity.onCreate, so the bridge must not be used before that. Results go back to script
 * asynchronously through ExportJavaFunction.CallBackToJS, keyed by the method name, as a JSON
 * string such as {"success":1} or as raw saved text. Lifecycle events are pushed the other way
 * with ConchJNI.RunJS.
 */
package demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main Looper, so posted Runnables run on the UI thread in the order they were
     * posted.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in MainActivity.onCreate and read only inside posted Runnables, when they run
     * rather than when they are posted.
     */
    public static MainActivity mMainActivity = null;

    /**
     * When false, banner calls return at once, and both full-screen ad calls report success 1 to
     * script without showing anything; feed calls do not check it.
     */
    public static boolean isAds = true;

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; a bad string throws inside the
     * Runnable on the UI thread, not back to the script caller.
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    /**
     * The array is copied on the UI thread; if any entry fails with a JSONException the splash
     * keeps its old tips, because setTips is only reached after the whole loop.
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] strings = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        strings[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    /**
     * The cast truncates toward zero, so 99.9 shows as 99 and -0.5 as 0.
     */
    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    /**
     * The isAds check and the log run on the calling thread; only the visibility change is posted.
     * The container is toggled, so a loaded banner keeps its place in the layout.
     */
    public static void showBanner() {
        if (!isAds) return;
        Log.e("Banner", "showBanner");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.setBannerVisibility();
            }
        });
    }

    public static void closeBanner() {
        if (!isAds) return;
        Log.e("Banner", "closeBanner");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.setBannerInvisibility();
            }
        });
    }

    public static void showAdVideo() {
        // With ads off, success 1 is sent at once on the calling thread, so the game grants the
        // reward without a video.
        if (!isAds) {
            JSONObject jsonObect = new JSONObject();
            try {
                jsonObect.put("success", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", jsonObect.toString());
            return;
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The JS callback fires later from the ad listener: success 1 on reward, 0 on load
                // or play failure. If no ad is ready, the video shows once its load succeeds.
                mMainActivity.showRewardVideo(new MainActivity.AdResultListener() {
                    // The SDK's error text is dropped; script only sees success 0.
                    @Override
                    public void OnFail(String message) {
                        JSONObject jsonObect = new JSONObject();
                        try {
                            jsonObect.put("success", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", jsonObect.toString());
                    }

                    @Override
                    public void OnSuccess() {
                        JSONObject jsonObect = new JSONObject();
                        try {
                            jsonObect.put("success", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", jsonObect.toString());
                    }
                });
            }
        });
    }

    /**
     * Script gets no JSON for a failed or missing interstitial.
     */
    public static void showInterAds() {
        if (!isAds) {
            JSONObject jsonObect = new JSONObject();
            try {
                jsonObect.put("success", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds", jsonObect.toString());
            return;
        }
        Log.e("Ads", "showInterAds");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showInsert();
            }
        });
        // Success 1 is sent right after posting the show, before it runs, whether or not an ad was
        // ready, so script cannot tell a shown interstitial from one that only started loading.
        JSONObject jsonObect = new JSONObject();
        try {
            jsonObect.put("success", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds", jsonObect.toString());
    }

    /**
     * Runs even when isAds is false, unlike the banner and full-screen calls.
     */
    public static void showFeed() {
        Log.e("feed", "showFeed");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.setFeedVisibility();
            }
        });
    }

    public static void hideFeed() {
        Log.e("feed", "hideFeed");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.setFeedInvisibility();
            }
        });
    }

    public static void stat(final String p_szAction) {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void realName() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * level is passed unchanged; finishLevel and failLevel follow the same pattern with their own
     * event.
     */
    public static void startLevel(final String level) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                CJMCommonSDKPlatform.getInstance().umStartLevel(mMainActivity, level);
            }
        });
    }

    public static void finishLevel(final String level) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                CJMCommonSDKPlatform.getInstance().umFinishLevel(mMainActivity, level);
            }
        });
    }

    public static void failLevel(final String level) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                CJMCommonSDKPlatform.getInstance().umFailLevel(mMainActivity, level);
            }
        });
    }

    public static void showPrivatePolicy() {

    }

    //保存数据
    public static void saveData(final String p_szValue) {
        // Holds one string under the key "data" in the private "game_data" preferences, so each
        // save replaces the last; commit writes synchronously on the UI thread.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences pref = mMainActivity.getSharedPreferences("game_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = pref.edit();
                e.putString("data", p_szValue);
                e.commit();
            }
        });
    }

    //读取数据
    public static void getSaveData() {
        // Sends plain text, not JSON: the saved string, or an empty string when nothing was saved.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences pref = mMainActivity.getSharedPreferences("game_data", Context.MODE_PRIVATE);
                String data = pref.getString("data", "");
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData", data);
            }
        });
    }



    /**
     * Runs script only when the page defines the function, so a game without this hook ignores the
     * event; MainActivity.onPause calls this one and onResume the other.
     */
    public static void bdAPP_EnterBackground() {
        ConchJNI.RunJS("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()");
    }

    public static void bdAPP_EnterForeground() {
        ConchJNI.RunJS("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()");
    }

    public static void showMore() {
        Log.e("showMore", "showMore");
    }
}
