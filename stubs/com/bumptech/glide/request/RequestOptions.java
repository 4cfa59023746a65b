// Stand-in for Glide's RequestOptions (com.bumptech.glide.request), which is not served: only the
// members this app calls.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RequestOptions {

    private BitmapTransformation transformation;

    public static RequestOptions bitmapTransform(BitmapTransformation transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }
}
