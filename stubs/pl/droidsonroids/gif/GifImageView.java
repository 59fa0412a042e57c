package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * GIF 控件的替身（stand-in）：真实的库要 Android 原生解码器，这里只把文件的第一帧当作图片显示。
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Only file paths decode; a content URI leaves the view empty.
        setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
    }
}
