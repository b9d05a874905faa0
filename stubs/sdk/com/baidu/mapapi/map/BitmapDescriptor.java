/* Stand-in for the Baidu map SDK (not served by any registry): a marker icon, from a view snapshot or a drawable resource. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
    private Bitmap mBitmap;
    private final int mResId;
    private boolean mRecycled;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        mBitmap = bitmap;
        mResId = resId;
    }

    /** The icon to draw, decoded on first use; null once recycled or when it cannot be made. */
    Bitmap getBitmap(Context context) {
        if (mRecycled)
            return null;
        if (mBitmap == null && mResId != 0)
            mBitmap = BitmapFactory.decodeResource(context.getResources(), mResId);
        return mBitmap;
    }

    public void recycle() {
        mRecycled = true;
        if (mBitmap != null)
            mBitmap.recycle();
        mBitmap = null;
    }
}
