// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup.interfaces), which is not served.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
