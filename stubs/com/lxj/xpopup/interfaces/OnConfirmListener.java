// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup.interfaces), which is not served.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
