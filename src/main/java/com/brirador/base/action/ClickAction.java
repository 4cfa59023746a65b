/*
 * Lets an implementer register itself as the click listener of several views in one call; onClick
 * does nothing unless overridden.
 */
package com.brirador.base.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * 点击事件意图
 */
public interface ClickAction extends View.OnClickListener {

    <T extends View> T findViewById(@IdRes int id);

    default void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    default void onClick(View view) {
    }
}
