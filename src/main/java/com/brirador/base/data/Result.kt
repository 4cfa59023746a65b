/*
 * A callback pair for one data request: onSuccess receives the data and onFailure receives a
 * prompt text.
 */
package com.brirador.base.data

/**
 * 数据请求的结果回调
 */
abstract class Result<T> {
    abstract fun onSuccess(dataResult: T)

    abstract fun onFailure(prompt: String)
}
