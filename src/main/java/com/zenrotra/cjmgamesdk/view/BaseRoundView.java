/*
 * Draws a rounded rectangle over its whole bounds in a configurable colour, underneath its
 * children. init clears the view's own background and prepares an anti-aliased paint, so only the
 * rounded shape shows.
 */
package com.zenrotra.cjmgamesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseRoundView extends LinearLayout {
    private Paint paint;
    private int bgColor = AdGifView.defaultColor;
    /**
     * Corner radius in pixels, passed unchanged to drawRoundRect for both axes.
     */
    private int radian = 15;

    public BaseRoundView(Context context) {
        super(context);
        init(context);
    }

    public BaseRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        //设置抗锯齿
        paint.setAntiAlias(true);
        // 设置背景颜色
        paint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // 二个参数分别是x轴圆角的半径，y轴圆角的半径
        canvas.drawRoundRect(rect, radian, radian, paint);
    }

    /**
     * Updates the paint so the next draw uses the colour; postInvalidate may be called from any
     * thread.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        postInvalidate();
    }

    /**
     * The current radius is scaled, not the base: scale 1.5 turns 15 into 22 (truncated), and a
     * second call turns that into 33.
     */
    public void setRadian(float scale) {
        this.radian = (int) (scale * radian);
        postInvalidate();
    }
}
