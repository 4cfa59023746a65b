// Stand-in for PagerBottomTabStrip's PageNavigationView (me.majiajie.pagerbottomtabstrip), which is
// not served: a bottom bar of tabs (icon over title) built with material().addItem(...).build();
// the selected tab shows its checked icon and colour.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends FrameLayout {

    private final LinearLayout mTabs;
    private final List<int[]> mItems = new ArrayList<>();
    private int mDefaultColor = 0xFF888888;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    int getItemCount() {
        return mItems.size();
    }

    void showSelected(int index) {
        for (int i = 0; i < mItems.size(); i++) {
            int[] item = mItems.get(i);
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(i);
            tab.setSelected(i == index);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? item[1] : item[0]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? item[2] : mDefaultColor);
        }
    }

    public class MaterialBuilder {

        /** drawable / checkedDrawable: the icon when not selected / selected. */
        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title, int checkedColor) {
            Context context = getContext();
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, Math.round(6 * dp), 0, Math.round(4 * dp));
            ImageView icon = new ImageView(context);
            tab.addView(icon, new LinearLayout.LayoutParams(Math.round(24 * dp), Math.round(24 * dp)));
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextSize(12);
            tab.addView(text);
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mItems.add(new int[]{drawable, checkedDrawable, checkedColor});
            return this;
        }

        /** The title colour of the tabs not selected. */
        public MaterialBuilder setDefaultColor(int color) {
            mDefaultColor = color;
            return this;
        }

        public NavigationController build() {
            NavigationController controller = new NavigationController(PageNavigationView.this);
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                final int index = i;
                mTabs.getChildAt(i).setOnClickListener(v -> controller.setSelect(index));
            }
            return controller;
        }
    }
}
