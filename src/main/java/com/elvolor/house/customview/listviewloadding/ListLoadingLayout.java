/*
 * Shows one of three state panels (empty, failed or loading) or none of them. The attribute
 * constructor inflates activity_list_loading into this layout and looks up the panels, the reload
 * button and the empty text. Each show method then makes exactly one panel visible, and hideAll
 * hides all three. A click on the reload button is forwarded to the listener set through
 * setBtn_reloadListener.
 */
package com.elvolor.house.customview.listviewloadding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvolor.house.R;

public class ListLoadingLayout extends RelativeLayout {
    private LinearLayout layout_empty, layout_failed, layout_loading;
    private Button btn_reload;
    private TextView tv_empty;
    private BtnReloadListener listener;


    /**
     * This constructor inflates nothing and leaves the view fields null, so the setters and show
     * methods need an instance built from XML through the attribute constructor.
     */
    public ListLoadingLayout(Context context) {
        super(context);
    }

    public ListLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.activity_list_loading, this, true);
        layout_empty = (LinearLayout) findViewById(R.id.ll_loading_empty);
        layout_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The null check skips the click when no listener has been set yet.
        btn_reload.setOnClickListener(v -> {
            if (null != listener) {
                listener.reloadClick(v);
            }
        });
    }

    public void setBtn_reloadListener(BtnReloadListener listener) {
        this.listener = listener;
    }

    public interface BtnReloadListener {
        void reloadClick(View v);
    }

    public void setEmptyText(String content) {
        tv_empty.setText(content);
    }

    /**
     * Resolves strId through the resources before setting it, so strId must be a string resource
     * id.
     */
    public void setEmptyText(int strId) {
        tv_empty.setText(getResources().getString(strId));
    }

    public void showEmpty() {
        layout_empty.setVisibility(View.VISIBLE);
        layout_loading.setVisibility(View.GONE);
        layout_failed.setVisibility(View.GONE);
    }

    public void showFailed() {
        layout_empty.setVisibility(View.GONE);
        layout_loading.setVisibility(View.GONE);
        layout_failed.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        layout_empty.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);
        layout_failed.setVisibility(View.GONE);
    }

    public void hideAll() {
        layout_empty.setVisibility(View.GONE);
        layout_loading.setVisibility(View.GONE);
        layout_failed.setVisibility(View.GONE);
    }

}
