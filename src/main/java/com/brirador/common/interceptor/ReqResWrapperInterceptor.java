/*
 * Reshapes requests and responses for calls whose serviceType header is netApiCode and passes all
 * other calls through. On the way out the JSON body is wrapped in a Request object whose Head
 * holds fixed fields, the stored exchange ID and the call's NWCode, and whose Data holds the rest.
 * On the way back a successful reply is unwrapped so callers see only Response.Data, after the
 * Head's NWExID is stored and, when the serviceLogin or serviceBaseData headers are present, login
 * or house records are saved. A failure in either step leaves the request or response as it was.
 */
package com.brirador.common.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brirador.base.utils.GsonUtils;
import com.brirador.common.bean.HouseBean;
import com.brirador.common.global.LocalManager;
import com.brirador.http.interceptor.BaseInterceptor;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description: 根据请求封装以及验证数据是否有误
 */
public class ReqResWrapperInterceptor extends BaseInterceptor {
    private Gson mGson = new Gson();

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String serviceType = request.header("serviceType");
        String serviceLogin = request.header("serviceLogin");
        String serviceBaseData = request.header("serviceBaseData");
        // Only the presence of the three headers matters, not their values.
        if (serviceType == null || serviceType.isEmpty()) {
            return chain.proceed(request);
        } else {
            boolean isLogin = !TextUtils.isEmpty(serviceLogin);
            //入参封装
            request = requestWrapper(request, serviceType, isLogin);
            Response response = chain.proceed(request);
            //验证返回数据是否有误
            return responseTakeOffWrapper(request, response, serviceType, isLogin,!TextUtils.isEmpty(serviceBaseData));
        }
    }

    /**
     * Unsuccessful responses and service types other than netApiCode come back as received; a null
     * from the unwrap step also falls back to the original response.
     */
    private Response responseTakeOffWrapper(Request request, Response response,String serviceType, boolean isLogin,boolean isBaseData) throws IOException {
        /**判断接口该接口返回的数据是否有异常*/
        if (response.isSuccessful()){
            MediaType mediaType = response.body().contentType();
            String content = getResponseDetail(response);
            JsonObject jsonObject = mGson.fromJson(content, JsonObject.class);
            switch (serviceType) {
                case "netApiCode":
                    Response resWarp = takeOffNetApiCodeResponse(response, jsonObject, mediaType,isLogin,isBaseData);
                    if (resWarp != null) {
                        return resWarp;
                    }
                    break;
            }
        }

        return response;
    }

    private Response takeOffNetApiCodeResponse(Response response, JsonObject resObj, MediaType mediaType ,boolean isLogin,boolean isBaseData) {
        try {
            // A missing or non-object Response, Head or Data throws here and lands in the catch,
            // which returns null so the caller keeps the original response.
            JsonObject ResponseObj = resObj.get("Response").getAsJsonObject();
            JsonObject HeadObj = ResponseObj.get("Head").getAsJsonObject();

            // The head is parsed before Data is read, so the exchange ID is stored even when Data
            // turns out to be absent.
            parseHead(HeadObj);

            JsonObject DataObj = ResponseObj.get("Data").getAsJsonObject();
            // Login records are saved before house records, so when both headers are set
            // parseBaseData compares against the precinct ID from this same response.
            if (isLogin) { //登陆时才需要解析
                parseLoginData(DataObj);
            }
            if (isBaseData){
                parseBaseData(DataObj);
            }
            // The new body is only the Data object, re-serialized with the original media type;
            // Head is dropped from what the caller receives.
            ResponseBody body = ResponseBody.create(mediaType, mGson.toJson(DataObj));
            return response.newBuilder().body(body).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void parseLoginData(JsonObject dataObj) throws Exception {
        try {
            JsonArray records = dataObj.getAsJsonArray("Record");
            // Every record overwrites the same three keys, so with several records the last one's
            // values remain.
            for (JsonElement jsonElement : records) {
                JsonObject record = jsonElement.getAsJsonObject();
                LocalManager.getInstance().storePrecinctId(record.get("PrecinctID").getAsInt());
                LocalManager.getInstance().storeOwnerId(record.get("OwnerID").getAsInt());
                LocalManager.getInstance().storePrecinctName(record.get("PrecinctName").getAsString());
            }
        } catch (Exception e) {
            Logger.d("解析登陆接口的 Data 数据失败：" + e.getMessage());
        }
    }

    private void parseBaseData(JsonObject dataObj) throws Exception {
        try {
            JsonArray records = dataObj.getAsJsonArray("Record");
            Type listType = new TypeToken<List<HouseBean>>(){}.getType();
            List<HouseBean> houseBeans = GsonUtils.fromLocalJson(records.toString(),listType);
            // The stored house is cleared first, so if no record qualifies no house is left and
            // getHouseId returns 0.
            LocalManager.getInstance().storeHouseInfo(null);
            for (HouseBean houseBean : houseBeans) {
                //判断当前楼宇是否为默认 ,
                if (LocalManager.getInstance().getPrecinctId() == houseBean.getPrecinctID()) {
                    if ("1".equals(houseBean.getStatus())) {
                        //默认房产
                        if (houseBean.getIsDefault() == 1) {
                            LocalManager.getInstance().storeHouseInfo(houseBean);
                           break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("解析获取房产接口 8008 数据失败：" + e.getMessage());
        }
    }


    private void parseHead(JsonObject head) throws Exception {
        String nwExId = head.get("NWExID").getAsString();
        LocalManager.getInstance().storeExId(nwExId);
    }

    /**
     * @description: 请求组装
     * @param: [request, serviceType, isLogin]
     * @return: okhttp3.Request
     */
    private Request requestWrapper(Request request, String serviceType,boolean isLogin) throws IOException {
        String body = getRequestDetail(request);
        // A request with an empty body is sent unchanged, without the wrapper.
        if (TextUtils.isEmpty(body)) {
            return request;
        }
        Request newRequest = null;
        switch (serviceType) {
            case "netApiCode":
                newRequest = rebuildNetApiCodeRequest(request, body,isLogin);
                break;
        }
        if (newRequest != null) {
            request = newRequest;
        }
        return request;
    }

    /**
     * @description: 组装新的okhttp3.Request
     * @param: [request, requestStr, isLogin]
     * @return: okhttp3.Request
     */
    private Request rebuildNetApiCodeRequest(Request request, String requestStr,boolean isLogin) {
        try {
            Map<String, Object> data = mGson.fromJson(requestStr, Map.class);
            // Example: a body with NWCode 8008 and a field a=b becomes Request{Head{NWGUID,
            // NWExID, NWCode 8008, NWVersion 1}, Data{a=b, LngLat 0,0, OS Android}}; NWCode is
            // moved out of Data, not copied.
            data.put("LngLat", "0,0");
            data.put("OS", "Android");
            Map<String, Object> head = new HashMap();
            head.put("NWGUID", "201109090001");
            head.put("NWExID", LocalManager.getInstance().getExId());
            head.put("NWCode", data.remove("NWCode"));
            head.put("NWVersion", "1");

            Map<String, Object> root = new HashMap();
            root.put("Head", head);
            root.put("Data", data);

            Map<String, Object> tail = new HashMap();
            tail.put("Request", root);

            // The rebuilt body keeps the original content type and is always sent with POST; if
            // the body is not a JSON object, the catch returns the request unchanged.
            RequestBody requestBody = MultipartBody.create(request.body().contentType(), mGson.toJson(tail));
            return request.newBuilder()
                    .post(requestBody)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

}
