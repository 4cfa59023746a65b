/*
 * Turns one home menu record into an ActionBean that tells the app where a tap should lead. The
 * action getter checks transferType first: a value of 1 goes to a WeChat mini program. After that,
 * tcode decides the path. A blank code goes to toWebPage. Known codes go to native screens. The
 * PAY code builds a payment URL from the house info stored in LocalManager. Both toWebPage and
 * getPayUrl pick the first non-empty of url, transferFullUrl and appHtmlUrl.
 */
package com.brirador.common.bean.home

import android.net.Uri
import android.text.TextUtils
import com.brirador.base.utils.GsonUtils
import com.brirador.common.bean.common.ActionBean
import com.brirador.common.bean.common.type.ActionType
import com.brirador.common.bean.web.H5ChargePayInfo
import com.brirador.common.global.LocalManager
import com.brirador.common.utils.UrlUtils
import java.io.Serializable

data class Data(
    val appHtmlUrl: String,
    val baseUrl: String,
    val companyAppId: String,
    val iconFullUrl: String,
    val iconUrl: String,
    val name: String,
    val needAuthFlag: Int,
    val orderId: Int,
    val precinctId: Int,
    val ruleValue: String,
    val tcode: String = "",
    val transferApplet: Int,
    val transferFullUrl: String,
    val transferUrl: String = "",
    val url: String,
    val appId: String,
    val id: Int,
    val noticeCategory: String,
    val originalAppletId: String,
    val pictureUrls: String,
    val publishDate: String,
    val ruleCategory: Int,
    val desc: String,
    val typeCode: String,
    val typeName: String,
    val precinctName: String,
    val count: Int,
    val online: Int,
    val status: Int,
    val startTime: String,
    val endTime: String,
    val iconSize: Int,
    val bgFullUrl: String,
    val bgUrl: String,
    val iconCode: String,
    val iconType: Int,
    val transferType: Int//`跳转类型  1:微信小程序`
) : Serializable {
    /**
     * This getter is not cached, so each read builds a new ActionBean, and for PAY it reads the
     * house info again.
     */
    val action: ActionBean get() {
        // transferType 微信小程序跳转
        if (transferType == 1) {
            // The empty url means this bean carries no mini-program target.
            return ActionBean(type = ActionType.WX_MINI_APP, url = "")
        }
        // tcode 菜单编码 用于定制页面定位
        return if (TextUtils.isEmpty(tcode)) {
            toWebPage()
        } else {
            parseMenu()
        }
    }

    private fun parseMenu(): ActionBean {
        // Codes not listed here fall through to toWebPage, so an unknown tcode acts like a blank
        // one.
        when (tcode) {
            "ABOUT_US" -> {
                return ActionBean(type = ActionType.ABOUT_US, url = "native")
            }
            "SMART_HOME" -> {
                return ActionBean(type = ActionType.SMART_HOME, url = "native")
            }
            "PAY" -> {
                return toChargePayPage()
            }
            "MORE" -> {
                return ActionBean(type = ActionType.MORE, url = "native")
            }
            "MY_COMMUNITY" -> {
                return ActionBean(type = ActionType.MY_COMMUNITY, url = "native")
            }
        }
        return toWebPage()
    }

    private fun toWebPage(): ActionBean {
        // The first non-empty field wins. For example, if url is empty and transferFullUrl is set,
        // the result is WEB_URL. Only appHtmlUrl gives WEB_URL_PARAM.
        return when {
            !TextUtils.isEmpty(url) -> {
                ActionBean(type = ActionType.WEB_URL, url = UrlUtils.urlWithParam(url).toString())
            }
            !TextUtils.isEmpty(transferFullUrl) -> {
                ActionBean(
                    type = ActionType.WEB_URL,
                    url = UrlUtils.urlWithParam(transferFullUrl).toString()
                )
            }
            !TextUtils.isEmpty(appHtmlUrl) -> {
                ActionBean(
                    type = ActionType.WEB_URL_PARAM,
                    url = UrlUtils.urlWithParam(appHtmlUrl).toString()
                )
            }
            else -> {
                // For UNKNOWN, the url field holds a message text rather than an address.
                ActionBean(type = ActionType.UNKNOWN, url = "菜单未配置")
            }
        }
    }

    /**
     * The result can be a native PAY action when no URL is set, or UNKNOWN when a URL exists but
     * no house is stored. Otherwise it is a PAY action with the encoded request added to the URL.
     */
    private fun toChargePayPage(): ActionBean {
        // 1. 检查是否传递了 url
        val url = getPayUrl()
        if (url.isEmpty()) {
            return ActionBean(type = ActionType.PAY, url = "native")
        }
        // 1.1 判断 是否有房屋信息
        val houseInfo = LocalManager.getInstance().houseInfo
        if (houseInfo == null) {
            return ActionBean(type = ActionType.UNKNOWN, url = "菜单未配置")
        }
        // 2. 组装房屋信息
        val payFlow = com.brirador.common.bean.web.Data(
            "",
            houseInfo.customerID,
            houseInfo.ownerName,
            houseInfo.houseID.toString(),
            houseInfo.precinctID.toString()
        )
        // The payment data passes an empty first field, and the house ID and precinct ID as
        // strings.
        val requestParam = H5ChargePayInfo(
            payFlow
        )
        // 3. 生成 URL
        val encode =
            UrlUtils.normalizeUrl(url) +
                    "Request=" +
                    Uri.encode(GsonUtils.toJson(requestParam))

        // Uri.encode escapes the JSON, so it stays one value after "Request=". That value is added
        // straight after the text from normalizeUrl.
        return ActionBean(type = ActionType.PAY, url = encode)
    }

    /**
     * This uses the same priority as toWebPage but returns the raw string without urlWithParam, so
     * the two orders must be kept in step.
     */
    private fun getPayUrl(): String {
        return when {
            !TextUtils.isEmpty(url) -> {
                url
            }
            !TextUtils.isEmpty(transferFullUrl) -> {
                transferFullUrl
            }
            !TextUtils.isEmpty(appHtmlUrl) -> {
                appHtmlUrl
            }
            else -> {
                ""
            }
        }
    }
}
