// Stand-in for PagerBottomTabStrip's SimpleTabItemSelectedListener
// (me.majiajie.pagerbottomtabstrip.listener), which is not served.
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    /** index: the tab now selected; old: the tab selected before. */
    void onSelected(int index, int old);
}
