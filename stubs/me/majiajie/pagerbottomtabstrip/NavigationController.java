// Stand-in for PagerBottomTabStrip's NavigationController (me.majiajie.pagerbottomtabstrip), which
// is not served: selects a tab of the bottom bar (by a tap or setSelect) and tells the listeners.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

public class NavigationController {

    private final PageNavigationView mView;
    private final List<SimpleTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected;

    NavigationController(PageNavigationView view) {
        mView = view;
        mView.showSelected(0);
    }

    /** Selects the tab; the listeners are told when it was not the selected one. */
    public void setSelect(int index) {
        if (index == mSelected) return;
        int old = mSelected;
        mSelected = index;
        mView.showSelected(index);
        for (SimpleTabItemSelectedListener listener : mListeners) listener.onSelected(index, old);
    }

    public int getSelected() {
        return mSelected;
    }

    public int getItemCount() {
        return mView.getItemCount();
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        mListeners.add(listener);
    }
}
