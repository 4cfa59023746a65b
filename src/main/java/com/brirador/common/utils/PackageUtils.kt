/*
 * Tells which app build is running by comparing the installed package name from AppUtils with
 * fixed identifiers; the strings differ, so at most one check returns true.
 */
package com.brirador.common.utils

import com.blankj.utilcode.util.AppUtils

object PackageUtils {

    fun isPackageBJ(): Boolean {
        return AppUtils.getAppPackageName() == "com.brirador.bjwy"
    }

    fun isPackageZS(): Boolean {
        return AppUtils.getAppPackageName() == "com.brirador.zs"
    }
    fun isPackageXNY():Boolean{
        return AppUtils.getAppPackageName() == "com.brirador.xinnengyuan"
    }
    fun isPackageBL():Boolean{
        return AppUtils.getAppPackageName() == "com.brirador.baolong"
    }
    fun isPackageLX():Boolean{
        return AppUtils.getAppPackageName() == "com.brirador.longxin"
    }
}
