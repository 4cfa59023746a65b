// Stand-in for Glide's CustomTarget (com.bumptech.glide.request.target), which is not served: only
// the members this app calls. onResourceReady gets the loaded picture on the main thread.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<T> {

    public abstract void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition);

    public abstract void onLoadCleared(@Nullable Drawable placeholder);
}
