/*
 * Points each netApiCode request at an address taken from LocalManager, replacing the whole URL
 * and not just the host. A non-empty erpBaseUrl header selects the ERP base plus
 * newseeserver.aspx; otherwise the stored server URL, or the Config default, is used. Requests
 * without serviceType are logged and sent unchanged, as are those with any other type.
 */
package com.brirador.common.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.brirador.common.global.LocalManager;
import com.brirador.http.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description: 切换地址
 */
public class UpdateUrlInterceptor extends BaseInterceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String serviceType = request.header("serviceType");
        String erpBaseUrl = request.header("erpBaseUrl");
        if (serviceType == null || serviceType.isEmpty()) {
            Log.e("TAG", "服务器类型未标注");
            return chain.proceed(request);
        } else {

            switch (serviceType) {
                case "netApiCode":
                    String address = null;
                    // The header's value is only tested for emptiness; its text is never used as
                    // the address.
                    if (!(erpBaseUrl == null || erpBaseUrl.isEmpty())) {
                        address = LocalManager.getInstance().getErpBaseUrlWithNS();
                    } else {
                        address = LocalManager.getInstance().getServerUrl();
                    }
                    HttpUrl httpUrl = HttpUrl.parse(address);
                    request = request.newBuilder().url(httpUrl).build();
                    break;
            }
        }
        return chain.proceed(request);
    }
}
