/*
 * Routes a home menu item to its destination by action type: web pages through a listener, WeChat
 * mini apps, native or web payment, and ARouter screens. Every route first checks the item's auth
 * flag, and items that need auth open an identity prompt instead when no house is bound or its
 * status is not "1". The two shorter startWebPage overloads lead into the four-argument one. The
 * first of them supplies a listener that opens BrowserActivity with the action value and the item
 * name.
 */
package com.brirador.common.global

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.brirador.ability.Ability
import com.brirador.base.utils.ToastUtil
import com.brirador.common.R
import com.brirador.common.bean.common.type.ActionType
import com.brirador.common.bean.home.Data
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.UrlUtils

/**
 * description: 各种跳转逻辑
 *
 */
object WebRoute {
    /**
     * Relative path appended to the server URL prefix in startIdentity.
     */
    private const val HOUSE_URL = "O2OH5/dist/index.html#/subPackages/selectCity/index"


    const val TYPE_MY_COMMUNITY = "MY_COMMUNITY"
    const val TYPE_SMART_HOME = "SMART_HOME"
    const val TYPE_MORE = "MORE"
    const val TYPE_ABOUT_US = "ABOUT_US"
    const val TYPE_PAY = "PAY"


    /**
     * 跳转到业务逻辑页面
     *
     * @param context
     * @param data
     */
    fun startWebPage(context: Context, data: Data) {
        startWebPage(context, data, object : OnWebPageListener {
            override fun action(data: Data) {
                BrowserActivity.start(context, data.action.value, data.name)
            }
        })
    }


    /**
     * 跳转到业务逻辑页面
     *
     * @param context
     * @param data
     * @param listener
     */
    fun startWebPage(context: Context, data: Data, listener: OnWebPageListener) {
        // With an empty dataList, a MORE item opens the service menu with an empty list.
        startWebPage(context, data, dataList = emptyList(), listener)
    }

    /**
     * 跳转到业务逻辑页面
     *
     * @param context
     * @param data
     * @param dataList
     * @param listener
     */
    fun startWebPage(
        context: Context,
        data: Data,
        dataList: List<Data>,
        listener: OnWebPageListener
    ) {
        // Returns before any routing, so items that need auth never reach the listener.
        if (checkIdentity(data.needAuthFlag)) {
            startIdentity(context)
            return
        }

        val action = data.action
        // Types without a branch fall through to the empty else and do nothing.
        when (action.type) {
            //URL跳转
            ActionType.WEB_URL, ActionType.WEB_URL_PARAM -> listener.action(data)

            //小程序
            ActionType.WX_MINI_APP -> if (!TextUtils.isEmpty(data.companyAppId)
                && !TextUtils.isEmpty(data.originalAppletId)
            ) {
                // Reached only when both app IDs are non-empty; otherwise the item does nothing.
                Ability.gotoWxMiniApp(
                    data.companyAppId,
                    data.transferUrl,
                    data.originalAppletId
                )
            }
            //支付
            ActionType.PAY ->
                if (action.value == "native") {
                    // Only an action value of exactly "native" opens the native bill screen with
                    // extra_mode 1; any other value is opened as a payment page.
                    ARouter.getInstance().build("/charge/Bill")
                        .withInt("extra_mode", 1).navigation()
                } else {
                    //支付
                    BrowserActivity.start(context,action.value,data.name, "android")
                }
            //更多
            ActionType.MORE -> ARouter.getInstance().build("/home/ServiceMenu")
                .withSerializable("menu_list", dataList.toCollection(ArrayList<Data>()))
                .navigation()

            //小v智能家居
            ActionType.SMART_HOME -> {
                ARouter.getInstance().build("/tuya/TuYaHome")
                    .navigation()
            }
            //我的小区
            ActionType.MY_COMMUNITY -> {
                ARouter.getInstance().build("/home/CitySelect")
                    .navigation()
            }
            //关于我们
            ActionType.ABOUT_US -> {
                ARouter.getInstance().build("/user/About")
                    .navigation()
            }
            // UNKNOWN shows a toast and navigates nowhere.
            ActionType.UNKNOWN -> ToastUtil.show("菜单未配置")
            else -> {}
        }
    }


    /**
     * Shows a confirm dialog with an empty title; confirming builds the house-selection URL and
     * opens it in BrowserActivity.
     */
    fun startIdentity(context: Context){
        XPopup.Builder(context)
            .asConfirm("",context.getString(R.string.common_identity_tip)){
                var serverUrl = LocalManager.getInstance().getServerUrl()
                var urlParts = serverUrl.split("property-service")
                // Keeps the text before the first "property-service", so "a/property-service/b"
                // gives "a/" plus HOUSE_URL; if the marker is missing, the whole server URL is
                // kept.
                var httUrl = urlParts[0] + HOUSE_URL
                var url = UrlUtils.urlWithParam( httUrl).toString()
                BrowserActivity.start(context,url)
            }.show()
    }

    /**
     * Returns true only when needAuthFlag is 1 and house info is missing or its status is not "1";
     * any other flag never blocks.
     */
    private fun checkIdentity(needAuthFlag: Int): Boolean {
        if (needAuthFlag == 1) {
            if (LocalManager.getInstance().houseInfo == null){
                return true
            }else if (LocalManager.getInstance().houseInfo.status != "1"){
                return true
            }
        }
        return false
    }
}
