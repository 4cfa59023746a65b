/*
 * Builds each request body from a code and named fields, sends it through an ApiService created on
 * first use, and shapes the reply with one of three operators: records parses Record as a typed
 * list, first takes its first element, and message returns NWErrMsg. All three pass through data,
 * which turns a non-success NWRespCode into an ApiException inside the stream. login and
 * loadHouseInfo go through service.login and service.baseData instead of service.call, but are
 * shaped the same way. The class is a lazily created singleton.
 */
package com.brirador.common.network

import com.brirador.common.bean.AgreementLinkBean
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.LoginInfoBean
import com.brirador.common.bean.hik.PublicAreaResponse
import com.brirador.common.bean.hik.TokenBean
import com.brirador.common.bean.home.CityBean
import com.brirador.common.bean.home.ComponentBean
import com.brirador.common.bean.home.PrecinctBean
import com.brirador.common.bean.home.PrecinctServiceBean
import com.brirador.common.bean.main.AdvertisementBean
import com.brirador.common.bean.main.GuideBean
import com.brirador.common.bean.user.FileResultBean
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.http.ApiException
import com.brirador.http.RetrofitHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import com.brirador.common.bean.main.ComponentBean as BottomComponentBean

/**
 * One method per server call. Each posts {"NWCode": code, ...the call's fields}; the interceptors wrap
 * it in the Request envelope and cut the reply down to its Data {"NWRespCode", "NWErrMsg", "Record"}.
 * A call emits its Record list, or the first record where the caller takes one object, or NWErrMsg
 * where it takes a String. An NWRespCode other than "200" ends the call with an ApiException
 * (HttpObserver.onFailure(code, throwable with the server's message)).
 */
class ApiRetrofit private constructor() {
    /**
     * Created on first use, so RetrofitHelper is asked for the service only when the first call is
     * made.
     */
    private val service by lazy { RetrofitHelper.getInstance().create(ApiService::class.java) }
    /**
     * Turns field values into JSON trees, so numbers stay numbers and strings stay strings in the
     * body.
     */
    private val gson = Gson()

    /**
     * Posts NWCode 8001 with MobilePhone and Password; a reply whose Record is empty ends with
     * ApiException code -3.
     */
    fun login(username: String, password: String): Observable<LoginInfoBean> =
        service.login(body("8001", "MobilePhone" to username, "Password" to password)).first()

    fun loadAgreementLink(): Observable<ArrayList<AgreementLinkBean>> = call("8002").records()

    fun loadVerifyCode(mobilePhone: String, type: Int): Observable<ArrayList<Any>> =
        call("8003", "MobilePhone" to mobilePhone, "Type" to type).records()

    fun register(mobilePhone: String, verifyCode: String, password: String): Observable<String> =
        call("8004", "MobilePhone" to mobilePhone, "SMSCode" to verifyCode, "Password" to password).message()

    fun resetPassword(mobilePhone: String, verifyCode: String, password: String): Observable<String> =
        call("8005", "MobilePhone" to mobilePhone, "SMSCode" to verifyCode, "Password" to password).message()

    fun logout(): Observable<ArrayList<Any>> = call("8006").records()

    fun logoutAccount(): Observable<ArrayList<Any>> = call("8007").records()

    fun loadHouseInfo(): Observable<ArrayList<HouseBean>> = service.baseData(body("8008")).records()

    fun modifyNickname(nickName: String): Observable<ArrayList<Any>> =
        call("8009", "NickName" to nickName).records()

    fun modifyPassword(oldPassword: String, newPassword: String): Observable<ArrayList<Any>> =
        call("8010", "OldPassword" to oldPassword, "NewPassword" to newPassword).records()

    fun uploadAvatar(): Observable<ArrayList<FileResultBean>> = call("8011").records()

    fun loadUserData(ownerId: String, precinctId: String): Observable<UserInfoBean> =
        call("8012", "OwnerID" to ownerId, "PrecinctID" to precinctId).first()

    fun loadPersonalCenterMenu(ownerId: String, precinctId: String): Observable<ComponentBean> =
        call("8013", "OwnerID" to ownerId, "PrecinctID" to precinctId).first()

    fun loadHomeData(houseId: String): Observable<ArrayList<ComponentBean>> =
        call("8014", "HouseID" to houseId).records()

    fun loadCity(type: String, keyWord: String): Observable<ArrayList<CityBean>> =
        call("8015", "Type" to type, "KeyWord" to keyWord).records()

    /**
     * With cityId null, the body holds only NWCode, KeyWord, PageIndex and PageSize.
     */
    fun loadProject(cityId: String?, keyWord: String, pageIndex: Int, pageSize: Int): Observable<ArrayList<PrecinctBean>> =
        call("8016", "CityID" to cityId, "KeyWord" to keyWord, "PageIndex" to pageIndex, "PageSize" to pageSize).records()

    fun switchProject(projectId: Int): Observable<ArrayList<PrecinctServiceBean>> =
        call("8017", "PrecinctID" to projectId).records()

    /** Every message of the user with its read state (readCount 0 is unread); the list splits them. */
    fun loadMessageList(): Observable<ArrayList<Any>> = call("8018").records()

    fun updateMessageStatus(messageId: Int): Observable<ArrayList<Any>> =
        call("8019", "MessageID" to messageId).records()

    fun loadAdData(): Observable<ArrayList<AdvertisementBean>> = call("8020").records()

    fun loadGuideData(): Observable<ArrayList<GuideBean>> = call("8021").records()

    fun loadComponentBottom(parentKey: String): Observable<ArrayList<BottomComponentBean>> =
        call("8022", "ParentKey" to parentKey).records()

    fun getToken(): Observable<TokenBean> = call("8023").first()

    fun loadDeviceList(pageStart: Int, deviceType: Int): Observable<PublicAreaResponse> =
        call("8024", "PageStart" to pageStart, "DeviceType" to deviceType).first()

    /**
     * The shared path for calls sent through service.call; the fields appear in the body in the
     * order given.
     */
    private fun call(code: String, vararg fields: Pair<String, Any?>) = service.call(body(code, *fields))

    /**
     * For example, body("8003", "MobilePhone" to "x", "Type" to 1) gives
     * {"NWCode":"8003","MobilePhone":"x","Type":1}.
     */
    private fun body(code: String, vararg fields: Pair<String, Any?>) = JsonObject().apply {
        addProperty("NWCode", code)
        // A null field is left out of the request.
        fields.forEach { (name, value) -> if (value != null) add(name, gson.toJsonTree(value)) }
    }

    private fun Observable<JsonObject>.data(): Observable<JsonObject> = map { data ->
        val code = data.text("NWRespCode")
        // A missing or JSON-null NWRespCode becomes -2, and a missing message becomes an empty
        // string; the exception thrown inside map reaches the observer through its error path.
        if (code != SUCCESS) throw ApiException(code ?: NO_CODE, data.text("NWErrMsg") ?: "")
        data
    }

    /**
     * reified T lets TypeToken.getParameterized build ArrayList<T> at run time, so Gson creates T
     * elements; with T = Any they stay Gson's generic maps, lists and primitives.
     */
    private inline fun <reified T> Observable<JsonObject>.records(): Observable<ArrayList<T>> = data().map {
        val record = it.get("Record")
        // A missing, null or non-array Record gives an empty list rather than an error, so list
        // calls succeed with no items.
        if (record == null || !record.isJsonArray) ArrayList()
        else gson.fromJson<ArrayList<T>>(record, TypeToken.getParameterized(ArrayList::class.java, T::class.java).type)
    }

    private inline fun <reified T> Observable<JsonObject>.first(): Observable<T> =
        records<T>().map { it.firstOrNull() ?: throw ApiException(NO_RECORD, "no record in the reply") }

    /**
     * Message-only calls ignore Record and emit NWErrMsg from a successful reply, or an empty
     * string when it is missing.
     */
    private fun Observable<JsonObject>.message(): Observable<String> = data().map { it.text("NWErrMsg") ?: "" }

    /**
     * Returns null for an absent or JSON-null member; a numeric member such as 200 reads as "200",
     * so a numeric NWRespCode still matches SUCCESS.
     */
    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless(JsonElement::isJsonNull)?.asString

    companion object {
        private const val SUCCESS = "200"
        private const val NO_CODE = "-2" // a reply without NWRespCode
        private const val NO_RECORD = "-3" // a call that takes one object got none
        /**
         * by lazy is synchronised by default, so concurrent first calls share one instance.
         */
        private val sInstance by lazy { ApiRetrofit() }

        @JvmStatic
        fun getInstance(): ApiRetrofit = sInstance
    }
}
