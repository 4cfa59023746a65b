// Stand-in for the LoadSir library (com.kingja.loadsir), which is not served: puts the registered view
// into a frame in its place and shows either that view or one status page over it; only the members
// this app uses.
package com.kingja.loadsir.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private Class<? extends Callback> currentCallback;

    LoadService(View target, Callback.OnReloadListener onReloadListener,
            List<Class<? extends Callback>> callbackTypes, Class<? extends Callback> defaultCallback) {
        successView = target;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Class<? extends Callback> type : callbackTypes) {
            try {
                // Each page is a new instance from its no-argument constructor; LoadSir copies the
                // instance given to its builder instead.
                Callback callback = type.getDeclaredConstructor().newInstance();
                callbacks.put(type, callback.setCallback(target.getContext(), onReloadListener));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
        }
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    /** Shows the registered view itself. */
    public void showSuccess() {
        show(null);
    }

    public void showCallback(Class<? extends Callback> callback) {
        if (!callbacks.containsKey(callback)) {
            throw new IllegalArgumentException("The Callback (" + callback.getSimpleName() + ") is nonexistent.");
        }
        show(callback);
    }

    /** Lets the caller change the views of one status page. */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        Callback page = callbacks.get(callback);
        if (page == null) {
            throw new IllegalArgumentException("The Callback (" + callback.getSimpleName() + ") is nonexistent.");
        }
        transport.order(page.getContext(), page.getRootView());
        return this;
    }

    private void show(Class<? extends Callback> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(callback));
            return;
        }
        if (currentCallback != null) {
            // Pages get no attach or detach calls here, unlike LoadSir's onAttach and onDetach
            // hooks.
            loadLayout.removeView(callbacks.get(currentCallback).getRootView());
        }
        currentCallback = callback;
        if (callback == null) {
            successView.setVisibility(View.VISIBLE);
        } else {
            // Always hidden under a page here; LoadSir can keep it visible when the page asks for
            // that.
            successView.setVisibility(View.INVISIBLE);
            View page = callbacks.get(callback).getRootView();
            loadLayout.addView(page, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
