package com.brirador.common.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading shared by the screens and the data-binding classes.
 */
object CommonBindingAdapters {

    /** Loads the picture at its own size. */
    @JvmStatic
    fun loadImageOriginal(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url).into(imageView)
    }

    /** Loads the picture cut to a circle (avatars); without a URL the view keeps what it shows. */
    @JvmStatic
    fun loadCircleImage(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(imageView.context).load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }
}
