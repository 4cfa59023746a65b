// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core), which is not served: the Builder's
// settings that this app uses.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
}
