/*
 * Watches successful responses for NWRespCode -998 and, when it is found, sends the user back to
 * the login screen. After the call proceeds, the body is parsed; if Response.Data.NWRespCode
 * equals -998, every activity is finished and the /user/Login route is opened through ARouter. In
 * every case the response itself is returned to the caller.
 */
package com.brirador.common.interceptor;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.brirador.base.base.ActivityManager;
import com.brirador.base.utils.GsonUtils;
import com.brirador.http.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description: Token验证
 */
public class TokenInterceptor extends BaseInterceptor {

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        Response proceed = chain.proceed(request);
        /**判断接口该接口返回的数据是否有异常*/
        if (proceed.isSuccessful()) {
            // Every successful response is read as JSON; one without Response.Data.NWRespCode
            // is returned as it is.
            String content = getResponseDetail(proceed);
            JsonObject jsonObject = GsonUtils.fromLocalJson(content, JsonObject.class);

            if (jsonObject != null) {
                JsonObject ResponseObj = jsonObject.getAsJsonObject("Response");
                JsonObject dataObject = ResponseObj == null ? null : ResponseObj.getAsJsonObject("Data");
                if (dataObject != null && dataObject.has("NWRespCode")) {
                    // Only -998 triggers this; the value is read as a string, so a numeric -998 in
                    // the JSON matches as well.
                    if (dataObject.get("NWRespCode").getAsString().equals("-998")) {
                        //直接结束所有的acitivity
                        ActivityManager.getInstance().finishAllActivities();
                        //重新跳转至登陆界面
                        ARouter.getInstance().build("/user/Login")
                                .navigation();
                    }
                }
            }
        }
        return proceed;
    }
}
