/*
 * One shared instance sends single-file uploads through an OkHttp client built in init, which must
 * run before the first upload because the client is lateinit. upload wraps the file in a
 * byte-counting body, optionally inside a multipart form, and enqueues the request. parse checks
 * the reply, and its records or the error go to the observer. The multipart flag lives on the
 * shared instance, so it stays in force for every later upload until it is set again.
 */
package com.brirador.common.network.upload

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.brirador.http.ApiException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.TimeUnit

/**
 * Uploads a file to the address the server gave for it: as one multipart "file" part (setFormMulti(true))
 * or as the raw request body. The reply is the Data form {"NWRespCode","NWErrMsg","Record":[...]}; its
 * records reach onSuccess. Progress, success and failure are delivered on the main thread.
 */
class UploadManager private constructor() {
    private lateinit var mClient: OkHttpClient
    private val mHandler = Handler(Looper.getMainLooper())
    private val mGson = Gson()
    /**
     * False by default, so the file is sent as the raw body unless setFormMulti(true) was called.
     */
    private var mFormMulti = false

    fun init(application: Application) {
        mClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    fun setFormMulti(formMulti: Boolean): UploadManager {
        mFormMulti = formMulti
        return this
    }

    fun <T> upload(url: String, path: String, observer: UploadObserver<T>) {
        val file = File(path)
        // The type is guessed from the file name's extension; an unknown one, or a name with no
        // extension, falls back to application/octet-stream.
        val type = MediaType.parse(URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
        // Progress is reported after each chunk is written, as one upload: totalCount is 1 and
        // currUploadPos is 0, and isDone turns true once the written count reaches the length.
        val fileBody = ProgressRequestBody(RequestBody.create(type, file)) { written, total ->
            mHandler.post { observer.onProgress(total, written, 1, 0, written == total) }
        }
        val body = if (mFormMulti) MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, fileBody).build() else fileBody
        // enqueue calls back on an OkHttp thread, so each outcome is posted to the main handler.
        mClient.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.post { observer.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val records = try {
                    // use closes the response even when parse throws. Any failure, whether HTTP,
                    // JSON or server code, goes to onFailure, and the return skips onSuccess.
                    response.use { parse<T>(it, observer) }
                } catch (e: Exception) {
                    mHandler.post { observer.onFailure(e) }
                    return
                }
                mHandler.post { observer.onSuccess(records) }
            }
        })
    }

    private fun <T> parse(response: Response, observer: UploadObserver<T>): List<T> {
        // Example: an HTTP 500 reply throws IOException here before the body is read.
        if (!response.isSuccessful) throw IOException("upload failed: HTTP ${response.code()}")
        val data = mGson.fromJson(response.body()!!.string(), JsonObject::class.java)
        val code = data.get("NWRespCode")?.asString
        // Only the string "200" passes. A missing NWRespCode becomes code "-2", with an empty
        // message when NWErrMsg is also absent.
        if (code != "200") throw ApiException(code ?: "-2", data.get("NWErrMsg")?.asString ?: "")
        // A reply without Record counts as success with an empty list.
        val record = data.get("Record") ?: return emptyList()
        // Gson builds a List whose element type recordType reads from the observer's declared
        // superclass.
        return mGson.fromJson(record, TypeToken.getParameterized(List::class.java, observer.recordType()).type)
    }

    /** Counts the bytes written of the wrapped body. */
    private class ProgressRequestBody(
        private val delegate: RequestBody,
        private val listener: (written: Long, total: Long) -> Unit
    ) : RequestBody() {
        override fun contentType() = delegate.contentType()

        override fun contentLength() = delegate.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            val counting = object : ForwardingSink(sink) {
                var written = 0L
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener(written, total)
                }
            }
            val buffered = Okio.buffer(counting)
            delegate.writeTo(buffered)
            // Without the flush, bytes still held in the buffer would reach neither the counter
            // nor the request.
            buffered.flush()
        }
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls still get one shared
         * instance.
         */
        private val sInstance by lazy { UploadManager() }

        @JvmStatic
        fun getInstance(): UploadManager = sInstance
    }
}
