// Stand-in for the XPopup dialog library (com.lxj.xpopup), which is not served: only the members
// this app calls. The popups are real dialogs whose buttons call the listeners given.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean isDismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = isDismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean isDismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = isDismissOnTouchOutside;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelBtnText,
                    confirmBtnText, isHideCancel);
            popupView.setListener(confirmListener, cancelListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * The library returns an InputConfirmPopupView, its own subclass of ConfirmPopupView; this
         * stub returns a plain ConfirmPopupView, which adds its input field because an input
         * listener is set.
         */
        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                               OnInputConfirmListener inputConfirmListener) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, null, null, false);
            popupView.setInputListener(inputConfirmListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
