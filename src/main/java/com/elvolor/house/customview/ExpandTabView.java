/*
 * Shows a single full-width filter tab, a title plus an arrow, that opens a dropdown list of text
 * options in a PopupWindow below the bar. init builds the backdrop, the list and the tab, and
 * initTab then fills the list and sets the title and the callback. Picking an item shortens its
 * text to maxLength, shows it as the title, closes the dropdown, marks the row in the adapter and
 * passes the click to the listener. The tab's selected state follows the dropdown: it is set on
 * opening and cleared on a second tap, on an item pick and in the dismiss listener. The
 * PopupWindow is only created the first time the tab opens it, and onDraw paints a thin grey line
 * along the bottom edge.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.PopupWindowItemAdapter;
import com.elvolor.house.util.DensityUtil;

import java.util.List;

/**
 * 展开收起视图，用于多条件筛选.<br>
 * <br>
 * 该视图模拟了一系列的筛选操作 提供数组文字的列表<br>
 */
public class ExpandTabView extends LinearLayout {
    /**
     * 上下文.
     */
    private Context context;
    /**
     * 弹出窗口.
     */
    private PopupWindow pop;

    /**
     * Inflated list layout held inside pop_view; initTab looks up the ListView in it, so initTab
     * relies on init having run first.
     */
    private View popListView;
    /**
     * 上方的区域文字.
     */
    private TextView tv_tab_title;
    /**
     * 被点击的区域.
     */
    private RelativeLayout rl_btn;
    /**
     * 弹出区域所在的整体布局.
     */
    private RelativeLayout pop_view;
    /**
     * 弹出区域最大高度.
     */
    private int popMaxHeight;
    /**
     * 区域文字最大长度.
     */
    private int maxLength = 10;
    /**
     * 区域下边的线.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 区域下边线的范围.
     */
    private Rect lineRect = new Rect();

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * init auxiliary variables.
     *
     * @param mcontext 上下文变量
     */
    private void init(Context mcontext) {
        this.context = mcontext;

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.bg_bottom_tab);

        //get the max height of PopupWindow
        popMaxHeight = (int) (getResources().getDisplayMetrics().heightPixels * .5);

        //color of the bottom line
        paint.setColor(Color.parseColor("#c9c9c9"));

        // first get the view from layouts
        pop_view = new RelativeLayout(mcontext);
        // A half-transparent dark backdrop fills the rest of the full-screen popup below the list.
        pop_view.setBackgroundColor(Color.parseColor("#80000000"));

        // Tapping the backdrop closes the popup, and the dismiss listener then clears the tab's
        // selected state; pop is already set here because this view is only on screen inside the
        // popup.
        pop_view.setOnClickListener(v -> pop.dismiss());

        popListView = LayoutInflater.from(mcontext).inflate(R.layout.list_pop_single, null);
        // The list height is fixed at half the screen height, e.g. 960 px on a 1920 px tall
        // display, not at the height of its rows.
        pop_view.addView(popListView, new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, popMaxHeight));

        // clickable area which toggles the pop
        rl_btn = new RelativeLayout(mcontext);
        // A width of 0 with weight 1 lets the tab take all the width the bar has.
        LayoutParams rl_params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        rl_params.weight = 1;
        rl_btn.setGravity(Gravity.CENTER);
        rl_btn.setLayoutParams(rl_params);

        // 区域文字--------------------------------------------
        tv_tab_title = new TextView(mcontext);
        RelativeLayout.LayoutParams params_text =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        params_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params_text.rightMargin = DensityUtil.dip2px(mcontext, 4);
        // Id 2 is the anchor for the arrow's RIGHT_OF rule below, so the two must stay equal.
        tv_tab_title.setId(2);
        tv_tab_title.setSingleLine();
        tv_tab_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_tab_title.setLayoutParams(params_text);
        // Duplicating the parent state lets the text color state list follow the selected state of
        // rl_btn; the arrow does the same.
        tv_tab_title.setDuplicateParentStateEnabled(true);
        tv_tab_title.setTextColor(getResources().getColorStateList(R.color.tab_expand_text));
        // 区域文字--------------------------------------------

        // 区域图片（箭头）--------------------------------------------
        ImageView img_indicator = new ImageView(mcontext);
        RelativeLayout.LayoutParams params_img = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(mcontext, 14), DensityUtil.dip2px(mcontext, 14));
        params_img.addRule(RelativeLayout.RIGHT_OF, 2);
        params_img.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        img_indicator.setLayoutParams(params_img);
        img_indicator.setDuplicateParentStateEnabled(true);
        img_indicator.setImageResource(R.drawable.tab_expand_icon);
        // 区域图片（箭头）--------------------------------------------
        rl_btn.addView(tv_tab_title);
        rl_btn.addView(img_indicator);

        // add the all linearlayout
        addView(rl_btn);

        // Each tap flips the selected state and so toggles the dropdown.
        rl_btn.setOnClickListener(v -> {
            if (v.isSelected()) {
                v.setSelected(false);
                hidePop();
            } else {
                v.setSelected(true);
                showPop();
                // showPop only creates the window, so it is shown here, anchored just below the
                // tab.
                if (!pop.isShowing()) {
                    pop.showAsDropDown(v);
                }
            }
        });
    }

    /**
     * init datas.
     *
     * @param textArray
     *            选项数组
     * @param title
     *            默认标题
     * @param listener
     *            回调监听
     */
    public void initTab(final List<String> textArray, String title,
                        final PopItemClickListener listener) {
        if (context == null) {
            return;
        }
        tv_tab_title.setText(title);

        ListView listView = (ListView) popListView.findViewById(R.id.tab_list);

        final PopupWindowItemAdapter popItemAdapter = new PopupWindowItemAdapter(context, textArray);
        listView.setAdapter(popItemAdapter);

        // Each pick clears the tab state first, so the arrow and text go back to normal before the
        // popup closes.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            rl_btn.setSelected(false);
            String showText = textArray.get(position);
            // With maxLength 10, a 12 character option keeps its first 10 characters plus "..",
            // while text of up to 10 characters is shown as it is.
            if (showText.length() > maxLength) {
                showText = showText.substring(0, maxLength) + "..";
            }
            setTitle(showText);
            hidePop();
            popItemAdapter.setSelection(position);
            // getId() is this view's own id, so one listener can tell several tabs apart; the
            // listener must not be null.
            listener.onItemClick(parent, view, position, id, getId());
        });
    }

    /**
     * 设置标题栏.
     *
     * @param title
     *            标题
     */
    private void setTitle(String title) {
        if (tv_tab_title != null) {
            tv_tab_title.setText(title);
        }
    }

    public interface PopItemClickListener {
        void onItemClick(AdapterView<?> adapter, View view, int position, long id, int viewid);
    }

    /**
     * Title的最大长度 .
     *
     * @param maxLength
     *            最大长度
     */
    public void setTitleMaxLength(int maxLength) {
        // Only later picks are shortened with this length; the title given to initTab is shown in
        // full.
        this.maxLength = maxLength;
    }

    /**
     * hide pop .
     */
    private void hidePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * show pop.
     */
    private void showPop() {
        if (pop == null) {
            // The last argument makes the popup focusable, so it takes key and touch focus while
            // it is shown.
            pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pop_bg)));
            pop.setOutsideTouchable(true);
            // 动画
            pop.setAnimationStyle(0);
            // Registered once, when the window is created, and it covers every way the popup can
            // close.
            pop.setOnDismissListener(() -> {
                //when dismiss, reset the selected state
                if (rl_btn != null) {
                    rl_btn.setSelected(false);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画区域下边的线.
        lineRect.left = 0;
        // The line is half a dip tall because of integer division; where 1 dp is 4 px it spans 2
        // px.
        lineRect.top = getHeight() - DensityUtil.dip2px(context, 1) / 2;
        lineRect.right = getWidth();
        lineRect.bottom = getHeight();
        canvas.drawRect(lineRect, paint);
    }
}
