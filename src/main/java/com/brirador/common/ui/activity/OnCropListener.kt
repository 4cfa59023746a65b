/*
 * Callbacks through which a crop reports its file or its failure.
 */
package com.brirador.common.ui.activity

import android.net.Uri

/**
 * 裁剪结果：成功时给出裁剪后文件的 Uri 和文件名
 */
interface OnCropListener {

    fun onSucceed(fileUri: Uri, fileName: String?)

    fun onError(details: String)
}
