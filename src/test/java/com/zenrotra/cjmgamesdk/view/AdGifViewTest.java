/*
 * Builds an AdGifView in a plain activity and checks that its sizes, alpha, text colour, offset
 * and rotation follow the AdParams it is given. The sizes are compared through CommonUtils.dip2px,
 * so they hold at any screen density. The offset is checked only after the card is attached,
 * measured and laid out, because the left and top values are set only by layout.
 */
package com.zenrotra.cjmgamesdk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGifViewTest {

    @Test
    public void cardIsSizedFromTheScaleAndStyledFromTheParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the asserts below read them, 10 and 20 become the content's left and top, 30 the
        // card's rotation, 1.5 scales the gif height, 0.5 the background alpha, and "#00FF00" the
        // game name colour.
        AdGifView card = new AdGifView(activity, new AdParams(10, 20, 30, 1.5f, 0.5f, "#FF0000", "#00FF00"));
        ViewGroup.LayoutParams content = card.findViewById(R.id.adGifView_content).getLayoutParams();
        assertEquals(CommonUtils.dip2px(activity, 390), content.width);
        assertEquals(CommonUtils.dip2px(activity, 450), content.height);
        // 390 dp less a 7 dp border on each side
        ViewGroup.LayoutParams gif = card.findViewById(R.id.adGifView_frameGiflayout).getLayoutParams();
        assertEquals(CommonUtils.dip2px(activity, 376), gif.width);
        assertEquals(CommonUtils.dip2px(activity, 376), AdGifView.contentWidth);
        // Gif height is 250 dp in pixels times the 1.5 scale, cast to int so any fraction is
        // dropped.
        assertEquals((int) (CommonUtils.dip2px(activity, 250) * 1.5f), gif.height);
        assertEquals(0.5f, card.findViewById(R.id.adGifView_bg).getAlpha(), 0f);
        TextView name = card.findViewById(R.id.adGifView_tvGameName);
        assertEquals(Color.GREEN, name.getCurrentTextColor());

        // Layout must run before getLeft and getTop report the offsets, so the card is added, then
        // measured and laid out at exactly 1000 by 1000.
        activity.addContentView(card, new ViewGroup.LayoutParams(1000, 1000));
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1000, 1000);
        View moved = card.findViewById(R.id.adGifView_content);
        assertEquals(10, moved.getLeft());
        assertEquals(20, moved.getTop());
        assertEquals(30f, card.getRotation(), 0f);
    }
}
