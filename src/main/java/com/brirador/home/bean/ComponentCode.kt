/*
 * Lists the home-page component kinds, each with a code string, a display name and a numeric type.
 * The companion looks entries up by code, and getType returns -1 when no entry matches.
 */
package com.brirador.home.bean

enum class ComponentCode(val code:String, val cname:String,val type:Int) {
    BANNER("BANNER", "图片广告", 1),
    SERVICE_ICON("SERVICE_ICON", "图文导航", 2),
    MESSAGE( "MESSAGE", "最近事项", 3),
    NOTICE("NOTICE", "公告列表", 4),
    ACTIVITY("ACTIVITY", "社区活动", 5),
    RECOMMEND_SERVICE("RECOMMEND_SERVICE", "推荐服务", 6),
    MALL("MALL", "精选商城", 7)
    ;

    companion object{

        fun getType(code:String):Int{

            return values().firstOrNull { it.code == code }?.type?:-1
        }

        fun isExist(code:String):Boolean{

            return values().any { it.code == code }
        }
    }

}
