/* Stand-in for photoview_fresco (not served by any registry): only the tap listener is used. */
package uk.co.senab.photoview_fresco;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
