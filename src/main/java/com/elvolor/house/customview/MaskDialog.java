/*
 * Shows a full-screen dialog with no title that holds the view_mask layout with a fixed prompt
 * text. Its window is made not focusable and not touchable, so touches go to whatever lies behind
 * it. Each constructor stores the context and calls setupUI, which prepares the window before
 * setting the content view.
 */
package com.elvolor.house.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvolor.house.R;

public class MaskDialog extends Dialog {
    private Context context;

    public MaskDialog(Context context, int theme){
        super(context, theme);
        this.context = context;
        setupUI();
    }

    protected MaskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        this.context = context;
        setupUI();
    }

    public MaskDialog(Context context){
        super(context);
        this.context = context;
        setupUI();
    }



    /**
     * 加載UI
     */
    private void setupUI(){
        // This must come before setContentView, which setupUI calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 获取显示屏宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The window takes the default display's full width and height and is placed at the
        // origin.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        wl.x = 0;
        wl.y = 0;
        wl.width = width;
        wl.height = height;

        // 获取对象属性进行设置
        wl.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // Not touchable means taps pass through, so the dialog cannot be closed by tapping it.
        wl.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // 更新对象属性
        window.setAttributes(wl);

        // 引用绘制的界面
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_mask, null);
        // The text is filled in before the view becomes the dialog's content.
        setView(view);

        setContentView(view);
    }

    /**
     * 设置提示文字.
     * @param view 界面view
     */
    private void setView(View view){
        // The inflated layout must contain textView1, or tv is null and setText throws.
        TextView tv = (TextView)view.findViewById(R.id.textView1);
        tv.setText("哈哈，这是蒙版页面！");
    }
}
