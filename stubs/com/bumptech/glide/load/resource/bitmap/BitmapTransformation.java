// Stand-in for Glide's BitmapTransformation (com.bumptech.glide.load.resource.bitmap), which is not
// served: a change applied to the decoded picture before it is shown.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {

    public abstract Bitmap transform(Bitmap toTransform);
}
