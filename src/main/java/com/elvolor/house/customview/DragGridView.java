/*
 * Lets the user reorder grid cells by dragging them. A drag starts from a long press, or from a
 * move soon after touch-down while the adapter is in edit state. The touched cell is hidden, and
 * an enlarged, half-transparent snapshot of it floats in a separate window that follows the
 * finger. When the finger reaches another cell, the cells in between slide one slot with translate
 * animations, and after the last animation ends the adapter's exChange is called and the drag
 * continues from the new slot. The grid also measures itself tall enough to show every row.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvolor.house.adapter.news.DragGridAdapter;
import com.elvolor.house.util.VibrateUtil;

public class DragGridView extends GridView {

    /** 手指按下的位置 */
    private int startX;
    private int startY;

    private DragGridAdapter adapter;

    private int startPosition; // 开始拖动的位置

    private int dropPosition; // 拖动到drop的位置

    private WindowManager windowManager;

    private WindowManager.LayoutParams params;

    /** 保存跟view一样的拖动的图 */
    private ImageView dragImgView;

    private int startParamsX;

    private int startParamsY;

    private boolean isDraging; // 是否处在拖动中

    /**
     * Set while a slide animation is running. onMove is skipped while it is set, so a new shift
     * cannot begin in the middle of one.
     */
    private boolean isMoving; //判断当前是否移动动画

    /**
     * Fixed at four and not taken from the GridView's column setting. The row-wrap arithmetic in
     * onMove assumes exactly this many columns.
     */
    private int mColumns = 4; //列数

    private ViewGroup dragViewGroup;


    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The touch and long-click handlers call the stored DragGridAdapter, so the adapter must be
     * set through this overload before the user touches the grid.
     */
    public void setAdapter(DragGridAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }


    private void init(final Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnItemLongClickListener((parent, view, position, id) -> {
            // Position 0 is never dragged, and the check also rejects -1, the invalid position.
            // Returning true consumes the long press.
            if (position > 0 && !isDraging) {
                beginDrag(position);
                VibrateUtil.vibrate(context,50L);//震动
                adapter.startEditState(true,position);
            }
            return true;
        });
    }

    /**
     * 开始拖动
     *
     * @param position
     */
    private void beginDrag(int position) {
        if (position > 0) {
            startPosition = position;
            // Child indexes count from the first visible cell: adapter position 5 with first
            // visible position 2 is child 3. A position that is off screen gives null, and then no
            // drag starts.
            dragViewGroup = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
            if (dragViewGroup != null) {
                dragViewGroup.setVisibility(INVISIBLE);
                dragViewGroup.destroyDrawingCache();
                dragViewGroup.setDrawingCacheEnabled(true);
                Bitmap dragBitmap = Bitmap.createBitmap(dragViewGroup.getDrawingCache());
                int[] xys = new int[2];
                dragViewGroup.getLocationOnScreen(xys);
                startParamsX = xys[0];
                startParamsY = xys[1];
                startDrag(dragBitmap);
                movingState = true;
                isMoving = false;
                requestDisallowInterceptTouchEvent(true); //请求ScrollView，FrameLayout，listView,GridView不要拦截，让其处理
                isDraging = true;
            }
        }
    }

    private boolean movingState;

    private long startTime = 0L; //设置起始拖动时间为0

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        long now;
        long spaceTime = 10; //设置时间间隔
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // In edit state no long press is needed. A move more than spaceTime (10 ms) after
                // the down starts a drag from the cell under the finger: with a down at 1000, a
                // move at 1005 does nothing and a move at 1011 begins the drag.
                if (adapter.getEditState()) {
                    startTime = System.currentTimeMillis();
                }
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDraging) {
                    if (adapter.getEditState()) {
                        now = System.currentTimeMillis();
                        if (now - startTime > spaceTime) {
                            beginDrag(pointToPosition(x, y));
                        }
                    }
                }
                onDrag(x, y);
                if (movingState && !isMoving) {
                    onMove(x, y);
                }
                break;
            // UP and CANCEL remove the floating window, clear the drag flags and let parents
            // intercept again.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                super.onTouchEvent(ev);
                isDraging = false;
                stopDrag();
                if (movingState) {
                    movingState = false;
                }
                adapter.setShowDropItem(true);
                requestDisallowInterceptTouchEvent(false); //请求ScrollView，FrameLayout，listView不要拦截，让其处理
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onMove(int x, int y) {
        dropPosition = pointToPosition(x, y);

        if (dropPosition > 0 && startPosition != dropPosition) { //大于零，说明该动画生效
            // Each cell from just past the start up to and including the drop cell slides one slot
            // toward the start, so needMoveCount cells animate.
            int moveCount = dropPosition - startPosition;
            final int needMoveCount = Math.abs(moveCount);
            // RELATIVE_TO_SELF offsets are multiples of the cell's own size, and one slot is the
            // width plus the spacing: a 100-pixel cell with 10-pixel spacing gives x_value =
            // 10/100 + 1 = 1.1.
            final float x_value = (float) getHorizontalSpacing() / dragViewGroup.getWidth() + 1; //不加1的话有空白。
            final float y_value = (float) getVerticalSpacing() / dragViewGroup.getHeight() + 1;
            for (int i = 0; i < needMoveCount; i++) {
                float to_x, to_y;
                int holdPosition;
                if (moveCount > 0) {
                    holdPosition = startPosition + i + 1; //后面的item向前移动
                    // A cell at the start of a row wraps to the end of the row above. With four
                    // columns, dragging from 2 to 5 moves cells 3 and 5 left by 1.1, and moves
                    // cell 4 right by 3 × 1.1 and up by 1.1.
                    if (holdPosition % mColumns == 0) { //整除，需要换行
                        to_x = x_value * (mColumns - 1);
                        to_y = -y_value;
                    } else {
                        to_x = -x_value; //向左移动
                        to_y = 0;
                    }
                } else {
                    holdPosition = startPosition - i - 1; //前面的item向后移动
                    // A cell in the last column wraps to the start of the next row. For example,
                    // when dragging from 6 to 2, cell 3 moves 3 slots left and one row down.
                    if ((holdPosition + 1) % mColumns == 0) {
                        to_x = -x_value * (mColumns - 1);
                        to_y = y_value;
                    } else {
                        to_x = x_value;
                        to_y = 0;
                    }
                }

                final ViewGroup moveViewGroup = (ViewGroup) getChildAt(holdPosition - getFirstVisiblePosition());
                Animation moveAnimation = getMoveAnimation(to_x, to_y);
                moveViewGroup.startAnimation(moveAnimation);
                final int finalI = i;
                moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isMoving = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the last cell's animation end calls exChange, so it runs once per
                        // shift. Later moves are then measured from the new start position.
                        if (finalI == needMoveCount - 1) {  //直到最后一帧动画移动完毕后，才去更换位置，更改成员变量参数，否则会连刷。
                            adapter.exChange(startPosition, dropPosition);
                            startPosition = dropPosition;
                            isMoving = false;
                        }
                    }
                });
            }
        }
    }

    public Animation getMoveAnimation(float toXValue, float toYValue) {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                toXValue, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toYValue);
        mTranslateAnimation.setFillAfter(true); //展示方式：不还原
        mTranslateAnimation.setDuration(150);
        return mTranslateAnimation;
    }


    /** 拖动的实现 **/
    private void onDrag(int x, int y) {
        if (dragImgView != null) {
            // The window keeps the finger's offset from the down point: a cell at screen x 200,
            // pressed at x 50 and dragged to x 80, puts the window at x 230.
            params.x = startParamsX + x - startX;
            params.y = startParamsY + y - startY;
            windowManager.updateViewLayout(dragImgView, params);
        }
    }

    /** 设置拖动的参数 **/
    private void startDrag(Bitmap dragBitmap) {
        params = new WindowManager.LayoutParams();
        // x and y are screen offsets from the top-left corner, matching getLocationOnScreen.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = startParamsX;
        params.y = startParamsY;
        // The snapshot is scaled by dragScale, so a 100 by 80 cell floats at 120 by 96.
        params.width = (int) (dragScale * dragBitmap.getWidth());
        params.height = (int) (dragScale * dragBitmap.getHeight());
        // FLAG_NOT_TOUCHABLE lets touches pass through the floating window, so the grid keeps
        // getting the move events that position it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;
        params.alpha = 0.5f;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(dragBitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(iv, params);
        dragImgView = iv;
    }

    /** 停止拖动，删除Window **/
    private void stopDrag() {
        if (dragImgView != null) {
            windowManager.removeView(dragImgView);
            dragImgView = null;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算高度值，使得GridView 全部显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private double dragScale = 1.2; //拖动item放大倍数
}
