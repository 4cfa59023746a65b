/*
 * Holds the fully qualified names of module initializer classes. Only initModuleNames is visible
 * outside, and its order is the order in which modules are initialized.
 */
package com.brirador.common.config;

public class ModuleLifecycleReflexs {
    private static final String UserInit = "com.brirador.user.UserModuleInit";
    private static final String MainInit = "com.brirador.main.application.MainModuleInit";
    private static final String ChargeInit = "com.brirador.charge.ChargeModuleInit";
    private static final String BaseInit = "com.brirador.common.CommonModuleInit";
    private static final String TuYaInit = "com.brirador.tuya.TuYaModuleInit";
    public static String[] initModuleNames = {BaseInit, TuYaInit};
}
