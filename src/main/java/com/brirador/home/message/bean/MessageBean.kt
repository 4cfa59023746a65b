package com.brirador.home.message.bean

import com.brirador.common.contract.BaseCustomViewModel

/**
 * One message of the signed-in owner. readCount 0 means unread; msgType 2 opens msgUrl; way is the
 * message kind (1 neighbourhood ... 6 visitor).
 */
data class MessageBean(
    val id: Int,
    val msgTitle: String,
    val msgContent: String?,
    val msgType: Int,
    val msgUrl: String,
    val way: Int,
    val readCount: Int,
    val createTime: String?
) : BaseCustomViewModel()
