/*
 * Runs each module's startup hooks by loading every class named in
 * ModuleLifecycleReflexs.initModuleNames through reflection and calling its IModuleInit methods
 * with the Application. Callers use the one shared instance and invoke initModuleAhead and
 * initModuleLow as two separate passes over the same list.
 */
package com.brirador.common.config;

import android.app.Application;

import com.brirador.common.IModuleInit;

/**
 * 通过反射遍历所有 Module, 调用初始化方法
 */
public class ModuleLifecycleConfig {

    private ModuleLifecycleConfig() {
    }

    private static class SingleHolder {
        private static final ModuleLifecycleConfig instance = new ModuleLifecycleConfig();
    }

    public static ModuleLifecycleConfig getInstance() {
        return SingleHolder.instance;
    }

    public void initModuleAhead(Application application) {
        for (String moduleImpl : ModuleLifecycleReflexs.initModuleNames) {
            try {
                Class<?> clazz = Class.forName(moduleImpl);
                // A fresh instance is created in each pass, so the two passes never share a module
                // object.
                Object obj = clazz.newInstance();
                ((IModuleInit) obj).onInitAhead(application);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
                // A class that is missing or cannot be instantiated is printed and skipped, and
                // the remaining modules still start. A class that does not implement IModuleInit
                // throws ClassCastException, which is not caught here.
                ex.printStackTrace();
            }
        }
    }

    public void initModuleLow(Application application) {
        for (String moduleImpl : ModuleLifecycleReflexs.initModuleNames) {
            try {
                Class<?> clazz = Class.forName(moduleImpl);
                Object obj = clazz.newInstance();
                ((IModuleInit) obj).onInitLow(application);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }
}
