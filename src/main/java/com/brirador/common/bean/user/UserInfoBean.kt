package com.brirador.common.bean.user

import java.io.Serializable

/**
 * The signed-in user's data; status "1" means the identity is verified.
 */
data class UserInfoBean(
    val account: String?,
    val mobilePhone: String?,
    val nickName: String?,
    val sexName: String?,
    val logoUrl: String?,
    val status: String?
) : Serializable
