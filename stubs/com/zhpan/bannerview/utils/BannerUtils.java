// Stand-in for BannerViewPager's BannerUtils (com.zhpan.bannerview.utils), which is not served:
// only the members this app calls.
package com.zhpan.bannerview.utils;

import android.util.Log;

public final class BannerUtils {

    private BannerUtils() {
    }

    public static void log(String msg) {
        Log.d("BannerView", msg);
    }
}
