/*
 * Lets an implementer expose an optional Bundle of parameters, which may be null.
 */
package com.brirador.base.action

import android.os.Bundle

/**
 * 参数意图
 */
interface BundleAction {
    fun getBundle(): Bundle?
}
