// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), which is not served: only the
// members this app calls. The layout of getImplLayoutId() is shown in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void addInnerContent() {
        centerPopupContainer.addView(LayoutInflater.from(getContext())
                .inflate(getImplLayoutId(), centerPopupContainer, false));
    }

    @Override
    protected void initPopupContent() {
        if (centerPopupContainer.getChildCount() == 0) addInnerContent();
    }
}
