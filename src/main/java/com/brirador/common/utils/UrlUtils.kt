/*
 * Builds query strings that carry the current user's context read from LocalManager. normalizeUrl
 * first prepares the URL so another parameter can be appended, then urlWithParam adds the ids,
 * several of them under more than one spelling. The two private helpers fall back to 0 or an empty
 * string when no house info is loaded.
 */
package com.brirador.common.utils

import android.net.Uri
import com.brirador.common.global.LocalManager

object UrlUtils {

    /**
     * Returns the StringBuilder rather than a String, so callers can append further parameters
     * after the last one, which has no trailing separator.
     */
    fun urlWithParam(url: String): StringBuilder {
        return StringBuilder(normalizeUrl(url))
            .append("NWExID=" + Uri.encode(LocalManager.getInstance().exId))
            .append("&UserID=" + LocalManager.getInstance().ownerId)
            .append("&userID=" + LocalManager.getInstance().ownerId)
            .append("&OwnerID=" + LocalManager.getInstance().ownerId)
            .append("&ownerId=" + LocalManager.getInstance().ownerId)
            .append("&PrecinctID=" + LocalManager.getInstance().precinctId)
            .append("&precinctID=" + LocalManager.getInstance().precinctId)
            .append("&HouseID=" + LocalManager.getInstance().houseId)
            .append("&houseID=" + LocalManager.getInstance().houseId)
            .append("&houseId=" + LocalManager.getInstance().houseId)
            .append("&PrecinctHouseID=" + getPrecinctHouseId())
            .append("&uuid=" + Uri.encode(getUUID()))
            .append("&PrecinctName=" + Uri.encode(LocalManager.getInstance().precinctName))
            .append("&precinctName=" + Uri.encode(LocalManager.getInstance().precinctName))
    }

    /**
     * Examples: "a" becomes "a?", "a?" stays "a?", and "a?x=1" becomes "a?x=1&"; in every case the
     * result can be followed directly by "key=value".
     */
    fun normalizeUrl(url: String): String {
        var newUrl = url
        if (!newUrl.contains("?")) {
            newUrl += "?"
        }
        if (!newUrl.endsWith("?")) {
            newUrl += "&"
        }
        return newUrl
    }

    private fun getPrecinctHouseId(): Int {
        return if (LocalManager.getInstance().houseInfo != null) {
            LocalManager.getInstance().houseInfo.precinctHouseID
        } else 0
    }

    private fun getUUID(): String {
        return if (LocalManager.getInstance().houseInfo != null) {
            LocalManager.getInstance().houseInfo.precinctUUID
        } else ""
    }
}
