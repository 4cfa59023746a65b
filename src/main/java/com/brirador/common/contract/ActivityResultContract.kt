/*
 * Receives a typed result or an error message; cancel does nothing by default.
 */
package com.brirador.common.contract

interface ActivityResultContract<T> {


    fun cancel() {}
    fun parseResult(result: T)

    fun error(message: String)
}
