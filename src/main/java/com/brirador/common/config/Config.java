/*
 * Chooses the server base address for the app through one fixed chain of checks. The two
 * PackageUtils flags are tried first, in that order, and each returns its own fixed address.
 * Otherwise the server type stored in LocalManager picks either the test address or the custom
 * content saved there. getBaseServer repeats the same chain and pairs each address with a display
 * label, so the two methods must change together to stay in step.
 */
package com.brirador.common.config;

import com.brirador.base.utils.AppGlobals;
import com.brirador.base.utils.AppUtil;
import com.brirador.common.bean.server.ServerBean;
import com.brirador.common.global.LocalManager;
import com.brirador.common.utils.PackageUtils;

public class Config {

    public static String getBaseUrl(){

        if (PackageUtils.INSTANCE.isPackageBJ()){
            return "https://app.tenant-a.example/property-service/server/app/";
        }

        if (PackageUtils.INSTANCE.isPackageXNY()){
            return "https://www.tenant-b.example/property-service/server/app/";
        }

        // com.brirador 包名固定使用测试服务器
        if (AppUtil.getPackageName(AppGlobals.INSTANCE.get()).startsWith("com.brirador")){
            // Writes to LocalManager before the check below reads it, so for these package names
            // the stored type is reset to 1 on every call.
            LocalManager.getInstance().storeServerType(1);
        }

        if (LocalManager.getInstance().getServerType()==1) {
            return "http://test.vendor.example/property-service/server/app/";
        }else {
            return LocalManager.getInstance().getServerContent();
        }
    }

    /**
     * Makes the same choice as getBaseUrl, paired with a display name.
     */
    public static ServerBean getBaseServer() {

        if (PackageUtils.INSTANCE.isPackageBJ()){
            return new ServerBean("示例物业", "https://app.tenant-a.example/property-service/server/app/");
        }

        if (PackageUtils.INSTANCE.isPackageXNY()){
            return new ServerBean("示例社区", "https://www.tenant-b.example/property-service/server/app/");
        }

        // com.brirador 包名固定使用测试服务器
        if (AppUtil.getPackageName(AppGlobals.INSTANCE.get()).startsWith("com.brirador")){
            LocalManager.getInstance().storeServerType(1);
        }

        if (LocalManager.getInstance().getServerType()==1) {
            return new ServerBean("测试","http://test.vendor.example/property-service/server/app/");
        }else {
            return new ServerBean("自定义环境",LocalManager.getInstance().getServerContent());
        }
    }
}
