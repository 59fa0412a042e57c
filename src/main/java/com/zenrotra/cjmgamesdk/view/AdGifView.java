/*
 * Builds a floating ad card from the cjm_ad_gif layout: a rounded background, a GIF area, a game
 * icon and a game name, all sized from the AdParams scale. initView inflates and wires the child
 * views, then applyStyle turns the 260×300 dp base size into pixels, derives border padding and
 * the GIF area size, and publishes the GIF width in the static contentWidth. On each layout pass,
 * onLayout moves the content to the params' x/y and applies its rotation. setTvGameName fills in
 * the name once an AdEntity is available.
 */
package com.zenrotra.cjmgamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.CommonUtils;

import pl.droidsonroids.gif.GifImageView;

public class AdGifView extends FrameLayout {
    private FrameLayout contentLayout, gifLayout;

    private LayoutInflater inflater;
    private TextView gameNameView;
    private ImageView gameIconView;
    private GifImageView gifView;
    private BaseRoundView bgView;
    private AdEntity adEntity;
    private AdParams params;
    private LinearLayout parentLayout;

    /**
     * Pixel width of the GIF area from the most recent applyStyle; shared by all instances and
     * overwritten by each new view.
     */
    public static int contentWidth;

    public final static int defaultColor = Color.parseColor("#ff33b5e5");


    public AdGifView(Activity context, AdParams params) {
        super(context);
        initView(context, params);
    }


    /**
     * Keeps the content's current size and only shifts it, so x and y are offsets inside this
     * view.
     */
    private void layoutContent(int x, int y) {
        int width, height;
        width = contentLayout.getWidth();
        height = contentLayout.getHeight();
        contentLayout.layout(x, y, x + width, y + height);
    }

    private void initView(Activity context, AdParams params) {
        this.params = params;
        inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.cjm_ad_gif, null);
        contentLayout = contentView.findViewById(R.id.adGifView_content);
        gifLayout = contentView.findViewById(R.id.adGifView_frameGiflayout);
        bgView = contentView.findViewById(R.id.adGifView_bg);
        gameNameView = contentView.findViewById(R.id.adGifView_tvGameName);
        gifView = contentView.findViewById(R.id.adGifView_ivGifAd);
        gameIconView = contentView.findViewById(R.id.adGifView_ivGameIcon);
        parentLayout = contentView.findViewById(R.id.adGifParentLayout);
        applyStyle(context);
        addView(contentView);
    }

    private void applyStyle(Context context) {
        // These first steps use bgView and gameNameView without null checks, so the inflated
        // layout must contain both.
        setBg(params.getFloatColor());
        setTransparency(params.getAlpha());
        setTvGameNameColor(params.getGameNameTextColor());
        updateRadian();

        // At scale 0.5 the card becomes 130×150 dp before conversion to pixels.
        int contentWidth = (int) (260 * params.getScale());// dp
        int contentHeight = (int) (300 * params.getScale());// dp

        if (contentLayout != null) {
            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            linearParam.width = CommonUtils.dip2px(context, contentWidth);
            linearParam.height = CommonUtils.dip2px(context, contentHeight);
            contentLayout.setLayoutParams(linearParam);
        }


        if (parentLayout != null) {
            parentLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams parentParam = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
            // The border grows with scale: 3 dp at scale 0.5 and 5 dp at scale 1, applied on the
            // left, top and right but not the bottom.
            int boderWidth = 1 + (int) (params.getScale() * 4);
            parentLayout.setPadding(CommonUtils.dip2px(context, boderWidth), CommonUtils.dip2px(context, boderWidth), CommonUtils.dip2px(context, boderWidth), 0);
            parentLayout.setLayoutParams(parentParam);

            // Still in dp here: at scale 1, 260 − 2×5 = 250 dp remain for the GIF.
            contentWidth = contentWidth - boderWidth * 2;
        }

        if (gifLayout != null) {
            LinearLayout.LayoutParams gifParam = (LinearLayout.LayoutParams) gifLayout.getLayoutParams();
            // Converted to pixels only now, so the static field holds pixels; without parentLayout
            // the full card width is used.
            contentWidth = CommonUtils.dip2px(context, contentWidth);
            AdGifView.contentWidth = contentWidth;//像素
            gifParam.width = contentWidth;
            // At scale 1 the GIF area is 250 dp wide and 250 dp high, which makes it square; at
            // scale 0.5 it is 124 dp wide and 125 dp high.
            gifParam.height = (int) (CommonUtils.dip2px(context, 250) * params.getScale());
            gifParam.gravity = Gravity.CENTER;
            gifLayout.setLayoutParams(gifParam);
        }

        if (gameNameView != null) {
            // setTextSize without a unit uses sp, giving 22 sp × scale.
            gameNameView.setTextSize(22 * params.getScale());
        }

        if (gameIconView != null) {
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) gameIconView.getLayoutParams();
            // The icon is a 30 dp square multiplied by scale.
            iconParams.width = (int) (CommonUtils.dip2px(context, 30) * params.getScale());
            iconParams.height = (int) (CommonUtils.dip2px(context, 30) * params.getScale());
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            gameIconView.setLayoutParams(iconParams);
        }
    }


    private void setBg(String bgColor) {
        // A null or empty colour keeps the default; a malformed string makes Color.parseColor
        // throw IllegalArgumentException.
        if (CommonUtils.isNotEmpty(bgColor)) {
            int color = Color.parseColor(bgColor);
            bgView.setBgColor(color);
        }
    }

    private void setRotate(int rotate) {
        setRotation(rotate);
    }

    private void setTransparency(float transparency) {
        // View alpha runs from 0 (invisible) to 1 (opaque).
        bgView.setAlpha(transparency);
    }


    private void setTvGameNameColor(String textColor) {
        if (CommonUtils.isNotEmpty(textColor)) {
            int color = Color.parseColor(textColor);
            gameNameView.setTextColor(color);
        }
    }


    /**
     * Each call multiplies bgView's current radius again, so repeated calls compound the scaling.
     */
    public void updateRadian() {
        bgView.setRadian(params.getScale());
    }

    public GifImageView getIvGifAd() {
        return gifView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout pass, so position and rotation always follow params, not the
        // parent's placement.
        layoutContent(params.getX(), params.getY());
        setRotate(params.getRotate());

    }


    /**
     * The entity is kept, but only its name is used here.
     */
    public void setTvGameName(AdEntity adEntity) {
        this.adEntity = adEntity;
        gameNameView.setText(adEntity.getName());
    }


}
