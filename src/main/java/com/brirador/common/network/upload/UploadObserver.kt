package com.brirador.common.network.upload

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The outcome of an UploadManager upload, delivered on the main thread. T is the type of the records
 * the upload reply carries; subclass it with a concrete T (object : UploadObserver<FileResultBean>()).
 */
abstract class UploadObserver<T> {
    abstract fun onSuccess(filePaths: List<T>)

    abstract fun onFailure(e: Throwable?)

    open fun onProgress(totalProgress: Long, progress: Long, totalCount: Int, currUploadPos: Int, isDone: Boolean) {}

    internal fun recordType(): Type =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
