/* Stand-in for photoview_fresco (not served by any registry): an ImageView that loads a url the way
 * xUtils' BitmapUtils does (same house.server setting) and reports single taps. No zooming. */
package uk.co.senab.photoview_fresco;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class PhotoView extends ImageView {
    private final GestureDetector detector;
    private PhotoViewAttacher.OnViewTapListener tapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
        detector.setOnDoubleTapListener(null);
    }

    /** Loads the image; width and height are only a size hint and are not used here. */
    public void setImageUrl(String url, int width, int height) {
        new BitmapUtils(getContext()).display(this, url);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
