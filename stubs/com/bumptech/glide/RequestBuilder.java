// Stand-in for Glide's RequestBuilder (com.bumptech.glide), which is not served: only the members
// this app calls. The picture is decoded on a worker thread and handed over on the main thread;
// an ImageView shows only the picture of the last request made for it. One worker decodes one
// picture at a time: Robolectric's native graphics, its host here, is not safe for two threads at once
// (their first uses of the NIO buffer classes race, and the JVM aborts).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike Glide, there is no cache and no cancellation: each request decodes its source again, at
 * full size, on the single worker thread. A failed or empty decode is only logged or dropped.
 */
public class RequestBuilder<T> {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The last request per ImageView (main thread only). */
    private static final Map<ImageView, Object> LAST_REQUEST = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private BitmapTransformation transformation;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        // Only the transformation is taken from the options and any other option is ignored, while
        // Glide merges all options.
        transformation = options.getTransformation();
        return this;
    }

    public void into(ImageView view) {
        final Object request = new Object();
        LAST_REQUEST.put(view, request);
        // The view is only cleared. Glide's default fit-center or center-crop, chosen from the
        // ImageView's scale type, is not applied.
        view.setImageDrawable(null);
        load(bitmap -> {
            if (LAST_REQUEST.get(view) == request) view.setImageBitmap(bitmap);
        });
    }

    @SuppressWarnings("unchecked")
    public <Y extends CustomTarget<T>> Y into(Y target) {
        // The target never gets onLoadFailed. When decoding fails or gives null, it hears nothing,
        // unlike with Glide.
        load(bitmap -> target.onResourceReady(
                (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap)), null));
        return target;
    }

    private interface OnLoaded {
        void onLoaded(Bitmap bitmap);
    }

    private void load(OnLoaded onLoaded) {
        final Object source = model;
        final BitmapTransformation transform = transformation;
        LOADER.execute(() -> {
            try {
                Bitmap bitmap = decode(source);
                if (bitmap == null) return;
                final Bitmap result = transform == null ? bitmap : transform.transform(bitmap);
                MAIN.post(() -> onLoaded.onLoaded(result));
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + source, e);
            }
        });
    }

    private Bitmap decode(Object source) throws Exception {
        if (source == null) return null;
        if (source instanceof Integer) return toBitmap(ContextCompat.getDrawable(context, (Integer) source));
        if (source instanceof File) return BitmapFactory.decodeFile(((File) source).getPath());
        String text = source.toString();
        if (text.isEmpty()) return null;
        if (text.startsWith("http://") || text.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(text).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        if (source instanceof Uri || text.contains("://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(text))) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(text);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
