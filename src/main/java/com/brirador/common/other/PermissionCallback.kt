package com.brirador.common.other

import com.blankj.utilcode.util.ToastUtils
import com.brirador.common.R
import com.hjq.permissions.OnPermissionCallback

/**
 * A permission request's answer: callers handle the grant; a refusal tells the user.
 */
abstract class PermissionCallback : OnPermissionCallback {

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtils.showShort(R.string.common_permission_denied)
    }
}
