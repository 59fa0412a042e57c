/*
 * Hosts the game engine view full screen and drives an ad SDK and a common SDK through the
 * activity lifecycle. onCreate installs the crash handler, shows the splash, builds the engine
 * view, then adds a bottom-aligned banner container and preloads reward, interstitial and banner
 * ads in initAd. JSBridge reaches all of this through the static mSplashDialog and its own
 * mMainActivity field. A reward request stores an AdResultListener that the reward video listener
 * answers, with showRewardOnLoad deferring the show until a load succeeds. Lifecycle callbacks
 * forward to the engine once isLoad is set, to the common SDK and to script, and a resume after at
 * least a minute away shows an interstitial.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Request code for the settings screen that settingNetwork opens during the update check;
     * onActivityResult reruns the check when it comes back.
     */
    public static final int AR_CHECK_UPDATE = 1;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Becomes true only at the end of initEngine and guards every engine call in onPause, onResume
     * and onDestroy.
     */
    boolean isLoad = false;
    boolean isExit = false;
    /**
     * Bottom-aligned holder for the banner; showBanner and closeBanner toggle this container, not
     * the banner view.
     */
    private FrameLayout mBannerContainer;

    ATRewardVideoAd mRewardVideoAd;
    String rewardId = "YOUR_REWARD_PLACEMENT_ID";
    ATInterstitial mInterstitialAd;
    String fullscreenId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    ATBannerView mBannerView;
    String bannerId = "YOUR_BANNER_PLACEMENT_ID";
    String splashId = "YOUR_SPLASH_PLACEMENT_ID";
    String TAG = "topon";

    /**
     * Answer to one reward request: OnSuccess when the reward condition is reached, OnFail with
     * the SDK's error text when a load or play fails.
     */
    public interface AdResultListener {
        void OnFail(String message);

        void OnSuccess();
    }

    /**
     * Static so JSBridge can reach the splash without an activity reference; replaced by each
     * onCreate that passes the front check.
     */
    public static SplashDialog mSplashDialog;

    private OnCjmResultCallback rewardCallback;
    private OnCjmResultCallback fullscreenCallback;
    private OnCjmResultCallback bannerCallback;

    /**
     * The pending reward request; each showRewardVideo call replaces it, and onReward clears it.
     */
    public AdResultListener rewardListener;
    // Set when showRewardVideo found no video ready, so the next successful load shows one.
    boolean showRewardOnLoad = false;
    public AdResultListener interListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // new CrashHandler() reads the current default handler before this call replaces it, so
        // crashes still reach the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        //检查安装程序是否是回退
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
            // instance closes at once and none of the setup below runs.
            finish();
            return;
        }

        // requestFeature must run before any content is set, which is why it precedes initEngine's
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set before the engine starts so that JSBridge calls arriving once it runs find this
        // activity.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();// 显示启动界面
        ATChinaSDKHandler.requestPermissionIfNecessary(getApplicationContext());

        initEngine();
        CJMCommonSDKPlatform.getInstance().init(this);

        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adContainerParams.gravity = Gravity.BOTTOM;
        mBannerContainer = new FrameLayout(this);
        // addContentView lays the container over the engine view that setContentView installed,
        // instead of replacing it.
        addContentView(mBannerContainer, adContainerParams);
        // initAd adds the banner to mBannerContainer, so it must run after the container exists.
        initAd();
    }

    /**
     * Wires the runtime proxy into the engine, sets its options, starts it and makes its view the
     * activity content; the update-check callback can call it again.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    /**
     * Returns true without checking when the engine config turns network checks off; otherwise
     * true only when an active network exists and reports both available and connected.
     */
    public boolean isOpenNetwork(Context context) {
        boolean bCheckNetwork = config.GetInstance().m_bCheckNetwork;
        if (!bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected())
            return true;
        return false;
    }

    /**
     * Modal dialog: "yes" opens wireless settings for a result with p_nType as the request code,
     * "no" closes the activity, and touching outside does not dismiss it.
     */
    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = null;
                try {
                    // Levels above 10 use the public settings action; older ones target the
                    // settings component directly. A failed launch is only printed, so no result
                    // comes back.
                    if (Integer.parseInt(Build.VERSION.SDK) > 10) {
                        mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        mIntent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        mIntent.setComponent(comp);
                        mIntent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(mIntent, p_nType);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The callback gets 1 to go on. With a network, IsHandleUpdateAPK decides: "0", also the
     * default when the property is absent, answers 1 at once, and any other value leaves the
     * answer to the updater's callback. Without a network the settings dialog is shown and the
     * callback is not called here.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            String isHandle = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            if (!"0".equals(isHandle)) {
                Log.e("0", "==============Java流程 checkApkUpdate");

                // The updater is not kept; only its callback is used here.
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    /**
     * config.ini is loaded first because the check reads config values; result 1 starts the
     * engine, any other value finishes the activity.
     */
    public void checkApkUpdate(Context context) {

        InputStream input = getClass().getResourceAsStream("/assets/config.ini");

        config.GetInstance().init(input);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer result) {
                if (result == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The platform handles the result first, then the common SDK gets the same arguments.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CJMCommonSDKPlatform.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the update-check request code reruns the check; every result, that one included,
        // also goes to the common SDK.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
        CJMCommonSDKPlatform.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Order is engine pause, SDK pause, the script background hook, then pauseTime records
        // when the app left for onResume's interstitial rule.
        if (isLoad) mPlugin.game_plugin_onPause();

        CJMCommonSDKPlatform.getInstance().onPause(this);

        JSBridge.bdAPP_EnterBackground();

        pauseTime = System.currentTimeMillis();

    }

    /**
     * 自定义前后台事件
     */

    long pauseTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The engine and SDK resume before script hears of the foreground.
        if (isLoad) mPlugin.game_plugin_onResume();

        CJMCommonSDKPlatform.getInstance().onResume(this);

        JSBridge.bdAPP_EnterForeground();

        // pauseTime stays 0 until the first onPause, so resuming from the launch itself never
        // shows an interstitial.
        if (pauseTime != 0) {
            // Example: paused at 1,000,000 ms and resumed at 1,060,000 ms gives 60,000, which
            // shows an interstitial; 59,999 does not. pauseTime is then set to now, and the next
            // onPause overwrites it.
            if (System.currentTimeMillis() - pauseTime >= 60000) {
                showInsert();
            }
            pauseTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) mPlugin.game_plugin_onDestory();
        // The banner view is destroyed here; the engine and the common SDK get their own destroy
        // calls.
        if (mBannerView != null) mBannerView.destroy();

        CJMCommonSDKPlatform.getInstance().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public int getWindowWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display including system bars, so this width can
        // exceed getResources().getDisplayMetrics(), which initAd uses for the banner.
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getWindowHeigh() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Creates and starts loading one ad of each format; afterwards the close handlers reload
     * reward and interstitial ads so one can be cached for the next request.
     */
    public void initAd() {
        mRewardVideoAd = new ATRewardVideoAd(this, rewardId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                // Clearing the flag stops a later successful load from showing a video for a
                // request that has already been told it failed.
                showRewardOnLoad = false;
                // rewardListener is null until showRewardVideo and again after each reward, so load
                // failures outside a request are only logged.
                if (rewardListener != null) {
                    rewardListener.OnFail(adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                if (rewardListener != null) {
                    rewardListener.OnFail(adError.getFullErrorInfo());
                }
            }

            // Reloads after every close so the next request can find a video ready.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //激励视频广告关闭播放回调
                //如果关闭后不想马上开启下一条广告，可以不调用
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                //激励视频缓存成功回调
                if (showRewardOnLoad) {
                    // Cleared before show so only the load that answers a pending request shows a
                    // video.
                    showRewardOnLoad = false;
                    mRewardVideoAd.show(MainActivity.this);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                //激励视频广告开始播放回调
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                //激励视频广告结束播放回调
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //激励视频广告点击回调
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //激励视频广告达到激励条件回调
                if (rewardListener != null) {
                    // Only reaching the reward condition sends success. Closing early sends
                    // nothing, and the close handler only reloads. The request ends here, so a
                    // failed reload reaches no listener.
                    rewardListener.OnSuccess();
                    rewardListener = null;
                }
            }
        });
        // Preloads so the first request can show at once.
        mRewardVideoAd.load();

        mInterstitialAd = new ATInterstitial(MainActivity.this, fullscreenId);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                //插屏广告加载成功回调
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                //插屏广告点击回调
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                //插屏广告开始展示回调
            }

            // Reloading on close keeps an interstitial cached for the next showInsert.
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                //插屏广告关闭回调
                //如果关闭后不想马上开启下一条广告，可以不调用
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                //视频插屏开始播放回调
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                //视频插屏结束播放回调
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //视频插屏播放出错回调
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        mInterstitialAd.load();

        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(bannerId);
        // The banner spans the display width from resources, and its height wraps the ad.
        int width = getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBannerContainer.addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {

            }

            // Removes the closed banner from its parent; only initAd adds it to the container, so
            // later showBanner calls only reveal the container.
            @Override
            public void onBannerClose(ATAdInfo entity) {
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        // Loaded once here; refreshes are reported through onBannerAutoRefreshed and
        // onBannerAutoRefreshFail.
        mBannerView.loadAd();
    }

    public void showRewardVideo(final AdResultListener _listener) {
        // Replaces any earlier pending listener, so only the latest request gets an answer.
        rewardListener = _listener;

        // When nothing is ready this starts a load, and the video is shown once that load succeeds.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(this);
        } else {
            showRewardOnLoad = true;
            mRewardVideoAd.load();
        }
    }

    /**
     * Shows only a cached ad; otherwise it starts a load and shows nothing now, and neither
     * caller, script or the resume rule, retries. The full display width goes to the SDK as a
     * local extra under key_width.
     */
    public void showInsert() {
        if (mInterstitialAd.isAdReady()) {
            int width = getWindowWidth() ;
            Map<String, Object> localInterstitalExt = new HashMap<>();
            localInterstitalExt.put("key_width", width);
            mInterstitialAd.setLocalExtra(localInterstitalExt);
            mInterstitialAd.show(this);
        } else {
            mInterstitialAd.load();
        }
    }

    public void setBannerVisibility() {
        mBannerContainer.setVisibility(View.VISIBLE);
    }

    public void setBannerInvisibility() {
        mBannerContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Scales a 750 by 1334 layout to the screen width and puts the ad 200 pixels left of and 250
     * pixels above its centre. Example: width 1080 gives wide_scale 0.6944, height 1921, pos_x 540
     * and pos_y 960.5, so the ad goes at 340, 710. pos_x comes from integer division, so an odd
     * width such as 1081 still gives 540.
     */
    public void setFeedVisibility() {
        float width = getWindowWidth();
        float wide_scale = 750 / width;
        float height = 1334 / wide_scale;
        float pos_x = getWindowWidth() / 2;
        float pos_y = height / 2;
        int pos_posX = (int) pos_x - 200;
        int pos_posY = (int) pos_y - 250;
        CJMCommonSDKPlatform.getInstance().cjmShowGifAd(pos_posX,
                pos_posY,
                0, 0.5f, 1.0f,
                null, null,
                "YOUR_GIF_AD_ID", new OnCjmResultCallback() {
                    @Override
                    public void onCallback(CJMCallbackEnum callBack, String msg) {
                        switch (callBack) {
                            case CJM_SHOWGIF_SUCCESS://展示成功
                                break;
                            case CJM_SHOWGIF_FAIL://展示失败
                                break;
                        }
                    }
                });

        //获取导量悬浮框的宽高比例
        float width_bai = CJMCommonSDKPlatform.getInstance().cjmGetFloatWidth(this, 0.5f);
        float height_bai = CJMCommonSDKPlatform.getInstance().cjmGetFloatHeight(this, 0.5f);
    }

    /**
     * Asks the common SDK to dismiss its shown ad; like setFeedVisibility, it does not check
     * JSBridge.isAds.
     */
    public void setFeedInvisibility() {
        CJMCommonSDKPlatform.getInstance().cjmDismissAd();
    }



}
