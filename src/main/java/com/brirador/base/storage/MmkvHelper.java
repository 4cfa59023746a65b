/*
 * Gives process-wide access to the default MMKV store, initialising MMKV lazily against the
 * Application that AppGlobals reports, and stores objects as Gson JSON strings.
 */
package com.brirador.base.storage;

import android.app.Application;

import com.brirador.base.utils.AppGlobals;
import com.brirador.base.utils.GsonUtils;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储：第一次使用时以当前 Application 初始化；对象以 JSON 存储
 */
public class MmkvHelper {

    private static final MmkvHelper INSTANCE = new MmkvHelper();

    private Application application;

    private MMKV mmkv;

    public static MmkvHelper getInstance() {
        return INSTANCE;
    }

    public synchronized MMKV getMmkv() {
        Application current = AppGlobals.INSTANCE.get();
        // A reference comparison: the first call (field still null) and any change of Application
        // run initialize again and fetch the default store.
        if (application != current) {
            // Only a new process (or a new test) brings a new Application.
            application = current;
            MMKV.initialize(current);
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    public void putObject(String key, Object object) {
        getMmkv().encode(key, object == null ? null : GsonUtils.toJson(object));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getMmkv().decodeString(key);
        // A missing key gives null without parsing; otherwise the stored JSON is parsed into
        // clazz.
        return json == null ? null : GsonUtils.fromLocalJson(json, clazz);
    }
}
