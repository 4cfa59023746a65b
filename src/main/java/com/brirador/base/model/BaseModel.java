/*
 * A base data source that pushes load results to registered listeners and keeps the last
 * successful data, so getCacheDataAndLoad can replay it before fetching again. Subclasses
 * implement load and report through loadSuccess or loadFail. The copy-on-write list lets listeners
 * unregister during a dispatch.
 */
package com.brirador.base.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据模型：load 取数据，结果通过 loadSuccess / loadFail 交给注册的监听
 */
public abstract class BaseModel<T> {

    private final List<IModelListener> listeners = new CopyOnWriteArrayList<>();

    public void register(IModelListener listener) {
        // Null and already registered listeners are ignored, so each listener gets one callback
        // per result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegister(IModelListener listener) {
        listeners.remove(listener);
    }

    public abstract void load();

    private T cachedData;

    /**
     * 获取缓存数据并加载: the listeners get the data this model loaded last, if any; then a new load starts.
     */
    public T getCacheDataAndLoad() {
        T cached = cachedData;
        if (cached != null) {
            loadSuccess(cached);
        }
        load();
        // Returns the data just replayed, or null before the first success; the new load's result
        // goes only to the listeners.
        return cached;
    }

    @SuppressWarnings("unchecked")
    protected void loadSuccess(T data) {
        cachedData = data;
        for (IModelListener listener : listeners) {
            listener.onLoadFinish(this, data);
        }
    }

    protected void loadFail(String prompt) {
        for (IModelListener listener : listeners) {
            listener.onLoadFail(this, prompt);
        }
    }
}
