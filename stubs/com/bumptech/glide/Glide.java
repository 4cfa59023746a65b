// Stand-in for the Glide image library (com.bumptech.glide), which is not served: only the members
// this app calls. Pictures are really loaded (http(s) URL, file path, file:// or content:// URI,
// File, resource id) off the main thread and set on the main thread.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
