package com.brirador.common.bean.user

import com.brirador.common.global.LocalManager
import okhttp3.HttpUrl

/**
 * An upload target: UploadPath is where the file is POSTed (relative to the stored server address),
 * FileUrl where the server serves it afterwards.
 */
data class FileResultBean(val UploadPath: String, val FileUrl: String?) {
    fun url(): String = HttpUrl.get(LocalManager.getInstance().serverUrl).resolve(UploadPath).toString()
}
