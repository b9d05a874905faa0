/*
 * Builds a top bar by inflating a fixed layout into this FrameLayout, with a title text and four
 * image buttons: back, share, location and collection. Each constructor inflates the layout first
 * and then makes this view the click handler of the four buttons. onClick turns the tapped
 * button's id into an int code from 0 to 3. It then passes that code to the single
 * TopBarOnClickListener the caller supplied.
 */
package com.elvolor.house.customview.commTopBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvolor.house.R;

public class CommonBarView extends FrameLayout implements View.OnClickListener {
    private TopBarOnClickListener listener;
    private ImageButton btn_back, btn_share, btn_location, btn_collection;
    private TextView tv_title;

    /**
     * Codes passed to TopBarOnClickListener.onClick: 0 back, 1 share, 2 location, 3 collection.
     */
    private int BTN_BACK = 0, BTN_SHARE = 1, BTN_LOCATION = 2, BTN_COLLECTION = 3;

    public CommonBarView(Context context) {
        super(context);
        // init must run before setListener, because the buttons are only looked up in init.
        init(context);
        setListener();
    }

    public CommonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setListener();
    }

    public CommonBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setListener();
    }

    /**
     * Exposes the collection button so callers can change it directly; the other buttons have no
     * getter.
     */
    public ImageButton getBtn_collection() {
        return btn_collection;
    }

    /**
     * 按钮监听
     */
    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_location.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated views to the bar, so the returned view is the
        // bar itself and the lookups below search its children.
        View view = View.inflate(context, R.layout.activity_topbar, this);
        btn_back = (ImageButton) view.findViewById(R.id.btn_topbar_back);
        btn_share = (ImageButton) view.findViewById(R.id.btn_topbar_share);
        btn_location = (ImageButton) view.findViewById(R.id.btn_topbar_location);
        btn_collection = (ImageButton) view.findViewById(R.id.btn_topbar_collection);
        tv_title = (TextView) view.findViewById(R.id.tv_topbar_title);
    }

    /**
     * Stores the callback used by onClick; it must be set before any button is tapped, since
     * onClick calls it without a null check.
     */
    public void setListener(TopBarOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping share, for example, matches R.id.btn_topbar_share and sends 1 to the listener.
        switch (v.getId()) {
            case R.id.btn_topbar_back:
                listener.onClick(BTN_BACK);
                break;
            case R.id.btn_topbar_share:
                listener.onClick(BTN_SHARE);
                break;
            case R.id.btn_topbar_location:
                listener.onClick(BTN_LOCATION);
                break;
            case R.id.btn_topbar_collection:
                listener.onClick(BTN_COLLECTION);
                break;
        }
    }

    public interface TopBarOnClickListener {
        void onClick(int id);
    }
}
