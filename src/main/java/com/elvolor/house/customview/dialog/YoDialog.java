/*
 * A dialog built from one layout resource. Each of its sections (title, message, custom layout,
 * string list and the positive and negative buttons) is made visible only when the Builder
 * supplied it. build() runs the private constructor, which fills and wires everything once, so
 * changing the Builder later does not affect a dialog already built. Button and item clicks only
 * call the callbacks with the dialog, and nothing here dismisses it. Two Builder flags, both true
 * by default, control cancelling by the back key and by an outside touch.
 */
package com.elvolor.house.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;

/**
 * 通用对话框：标题、内容、自定义布局、列表、确定/取消按钮，由Builder设置.
 * 按钮和列表项只回调，不自动关闭，关闭由调用方决定.
 */
public class YoDialog extends Dialog {

    private YoDialog(Builder builder) {
        super(builder.mContext);
        // Must come before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yodialog_main);

        TextView tvTitle = (TextView) findViewById(R.id.yodialog_title);
        TextView tvContent = (TextView) findViewById(R.id.yodialog_content);
        FrameLayout customFrame = (FrameLayout) findViewById(R.id.yodialog_custom);
        ListView listView = (ListView) findViewById(R.id.yodialog_list);
        View buttons = findViewById(R.id.yodialog_buttons);
        Button btnPositive = (Button) findViewById(R.id.yodialog_positive);
        Button btnNegative = (Button) findViewById(R.id.yodialog_negative);

        if (builder.mTitle != null) {
            tvTitle.setText(builder.mTitle);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (builder.mContent != null) {
            tvContent.setText(builder.mContent);
            tvContent.setVisibility(View.VISIBLE);
        }
        // 0 is the field's default and never a valid resource id, so it means no custom layout was
        // given.
        if (builder.mCustomViewRes != 0) {
            // attachToRoot is true, so the inflated views become direct children of the frame.
            LayoutInflater.from(builder.mContext).inflate(builder.mCustomViewRes, customFrame, true);
            customFrame.setVisibility(View.VISIBLE);
        }
        if (builder.mItems != null) {
            // Copied into finals so the click listener keeps the array and the callback as they
            // were at build time.
            final String[] items = builder.mItems;
            final ListCallback listCallback = builder.mListCallback;
            listView.setAdapter(new ArrayAdapter<>(builder.mContext, android.R.layout.simple_list_item_1, items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listCallback != null) {
                        // position indexes items directly, because the adapter is filled only from
                        // this array.
                        listCallback.onSelection(YoDialog.this, view, position, items[position]);
                    }
                }
            });
            listView.setVisibility(View.VISIBLE);
        }

        // One callback serves both buttons, and each button calls only its own method.
        final ButtonCallback callback = builder.mCallback;
        if (builder.mPositiveText != null) {
            btnPositive.setText(builder.mPositiveText);
            btnPositive.setVisibility(View.VISIBLE);
            // The button row shows when either button is set, so it can appear with a single
            // button.
            buttons.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPositive(YoDialog.this);
                    }
                }
            });
        }
        if (builder.mNegativeText != null) {
            btnNegative.setText(builder.mNegativeText);
            btnNegative.setVisibility(View.VISIBLE);
            buttons.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNegative(YoDialog.this);
                    }
                }
            });
        }

        // 点外部可以取消的前提是可以取消
        setCancelable(builder.mCancelable);
        // For example, cancelable(false) together with cancelableOut(true) gives false here, so
        // neither the back key nor an outside touch cancels.
        setCanceledOnTouchOutside(builder.mCancelable && builder.mCancelableOut);
    }

    /**
     * 确定/取消按钮的回调.
     */
    public interface ButtonCallback {
        void onPositive(YoDialog dialog);

        void onNegative(YoDialog dialog);
    }

    /**
     * 列表项的回调，which是下标，text是该项文字.
     */
    public interface ListCallback {
        void onSelection(YoDialog dialog, View itemView, int which, String text);
    }

    /**
     * Holds settings until build(). Text and item fields left null keep their sections hidden, and
     * both cancel flags start true.
     */
    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private int mCustomViewRes;
        private String[] mItems;
        private ListCallback mListCallback;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private ButtonCallback mCallback;
        private boolean mCancelable = true;
        private boolean mCancelableOut = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.mContent = content;
            return this;
        }

        public Builder setCustomView(int layoutRes) {
            this.mCustomViewRes = layoutRes;
            return this;
        }

        public Builder setItems(String[] items, ListCallback callback) {
            this.mItems = items;
            this.mListCallback = callback;
            return this;
        }

        public Builder setItems(int arrayRes, ListCallback callback) {
            // Resolves the array resource at once, using the builder's context.
            return setItems(mContext.getResources().getStringArray(arrayRes), callback);
        }

        public Builder setPositiveText(int textRes) {
            // getText keeps any styling in the string resource, unlike getString.
            this.mPositiveText = mContext.getText(textRes);
            return this;
        }

        public Builder setNegativeText(int textRes) {
            this.mNegativeText = mContext.getText(textRes);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.mCallback = callback;
            return this;
        }

        /**
         * 返回键能否取消.
         */
        public Builder cancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * 点对话框外部能否取消.
         */
        public Builder cancelableOut(boolean cancelableOut) {
            this.mCancelableOut = cancelableOut;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings.
         */
        public YoDialog build() {
            return new YoDialog(this);
        }

        /**
         * Builds and shows in one step, and returns the dialog so the caller can dismiss it later.
         */
        public YoDialog show() {
            YoDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
