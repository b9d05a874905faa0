/*
 * Spins a view one full turn about its vertical axis in one second, with an optional listener.
 */
package com.elvolor.house.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画管理
 */

public class AnimationUtil {
    /**
     * 开启动画
     * @param view 执行控件
     */
    public static void startAnimation(View view, Animator.AnimatorListener listener){
        ObjectAnimator animator=ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 360f);
        animator.setDuration(1000L);
        //设置动画放入监听器
        if (listener!=null)animator.addListener(listener);
        // Adding the listener before start lets it receive the start callback.
        animator.start();
    }
}
