package com.brirador.common.network

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The server has one address; UpdateUrlInterceptor sends every netApiCode request there, and the
 * NWCode in the body says which call it is. The headers tell ReqResWrapperInterceptor what to store.
 */
internal interface ApiService {
    @Headers("serviceType: netApiCode")
    @POST(".")
    fun call(@Body body: JsonObject): Observable<JsonObject>

    @Headers("serviceType: netApiCode", "serviceLogin: 1")
    @POST(".")
    fun login(@Body body: JsonObject): Observable<JsonObject>

    @Headers("serviceType: netApiCode", "serviceBaseData: 1")
    @POST(".")
    fun baseData(@Body body: JsonObject): Observable<JsonObject>
}
