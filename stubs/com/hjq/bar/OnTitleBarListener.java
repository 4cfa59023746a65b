// Stand-in for the TitleBar library (com.hjq.bar), which is not served: the listener of its three
// parts; a screen overrides the ones it handles.
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
