package com.brirador.testing;

import com.brirador.common.bean.HouseBean;
import com.brirador.common.bean.LoginInfoBean;
import com.brirador.common.global.LocalManager;
import com.brirador.common.network.ApiRetrofit;
import com.brirador.http.observer.RxHelper;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Backend;
import stubserver.StubServer;

/**
 * Starts the stand-in server (stubs/stubserver, fresh state from seed.json) on a free port of 127.0.0.1 for
 * each test and stores its address as the app's server URL; stops it afterwards.
 * Kotlin: {@code @get:Rule val server = StubServerRule()}; Java: {@code @Rule public StubServerRule server = new StubServerRule();}
 */
public class StubServerRule extends ExternalResource {
    /** Seed users: one with a precinct and a verified default house there, one with no precinct yet. */
    public static final String USER = "13800000001", PASSWORD = "a123456";
    public static final String NEW_USER = "13800000002", NEW_USER_PASSWORD = "b123456";

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer("127.0.0.1", 0).start();
        LocalManager.getInstance().storeServerUrl(server.apiUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The stored server URL: http://127.0.0.1:PORT/property-service/server/app/ */
    public String url() {
        return server.apiUrl();
    }

    /** http://127.0.0.1:PORT, where /files/NAME is served. */
    public String baseUrl() {
        return server.baseUrl();
    }

    public Backend backend() {
        return server.backend();
    }

    /**
     * Signs in through the app's own calls, as the login screen does: login (the interceptor stores the session,
     * precinct and owner), the stored credentials, then the house list (the interceptor stores the default house).
     */
    public LoginInfoBean signIn(String phone, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        ApiRetrofit api = ApiRetrofit.getInstance();
        api.login(phone, password).compose(RxHelper.transformer())
                .flatMap(login -> api.loadHouseInfo().compose(RxHelper.<ArrayList<HouseBean>>transformer()).map(houses -> login))
                .subscribe(result::set, result::set);
        Await.until(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError("sign-in failed", (Throwable) result.get());
        LocalManager.getInstance().storeUsername(phone);
        LocalManager.getInstance().storePassword(password);
        return (LoginInfoBean) result.get();
    }
}
