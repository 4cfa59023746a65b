package com.brirador.common.bean.common

import com.brirador.common.bean.common.type.ActionType
import java.io.Serializable

/**
 * What a menu item does: its type and its target (a URL, "native", or a message).
 */
class ActionBean(val type: ActionType, url: String) : Serializable {
    val value: String = url
}
