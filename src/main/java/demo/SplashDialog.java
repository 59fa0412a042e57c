/*
 * Full-screen, non-cancelable dialog built in code: a black FrameLayout holding a vertical column
 * anchored to the bottom, with a tip line above a percent line. Callers set the tips, colors and
 * percent, and showSplash and dismissSplash simply wrap show and dismiss.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 启动界面：全屏，底部显示一条提示和加载进度。
 */
public class SplashDialog extends Dialog {
    FrameLayout mLayout;
    TextView mTipsView;
    TextView mPercentView;

    public SplashDialog(Context context) {
        // The fullscreen no-title theme makes the dialog cover the whole screen, including the
        // status bar.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new FrameLayout(context);
        mLayout.setBackgroundColor(Color.BLACK);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        textLayout.addView(mTipsView);
        textLayout.addView(mPercentView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // 60 is raw pixels, not dp, so the gap looks smaller on denser screens.
        params.bottomMargin = 60;
        mLayout.addView(textLayout, params);
        // Runs after both TextViews exist, giving white text on the black background by default.
        setFontColor(Color.WHITE);
        setContentView(mLayout);
        // Neither the back key nor a tap outside closes it; only dismissSplash does.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    // 随机显示其中一条
    public void setTips(String[] tips) {
        // An empty array leaves the current text. With three tips, each has a one-in-three chance
        // per call.
        if (tips.length > 0) {
            mTipsView.setText(tips[new Random().nextInt(tips.length)]);
        }
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // No clamping is applied, so 120 shows 120%.
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        mTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
        mPercentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
