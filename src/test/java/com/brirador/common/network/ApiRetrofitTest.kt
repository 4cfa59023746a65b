/*
 * Runs real ApiRetrofit calls through the interceptor chain against the stub server rule. Each
 * call is composed with RxHelper's transformer and subscribed with an Outcome observer. The test
 * then waits until onSuccess or onFailure sets done, so every check runs after the answer has
 * arrived. The cases are a login that stores the user's precinct and owner, a wrong password that
 * reaches onFailure with the server's message, an expired session that finishes open activities
 * and starts the login route, and a bare TokenInterceptor passing on a reply with no data.
 */
package com.brirador.common.network

import android.app.Activity
import com.brirador.common.global.LocalManager
import com.brirador.common.interceptor.TokenInterceptor
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Calls through ApiRetrofit and the whole interceptor chain against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ApiRetrofitTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun loginStoresThePrecinctAndOwnerTheServerGaveTheUser() {
        val outcome = call(ApiRetrofit.getInstance().login(StubServerRule.USER, StubServerRule.PASSWORD))
        // A null code means onFailure never ran.
        assertEquals(null, outcome.code)
        // The owner id, precinct id and precinct name come from the stub server's login reply for
        // this user.
        assertEquals(1001, LocalManager.getInstance().ownerId)
        assertEquals(1, LocalManager.getInstance().precinctId)
        assertEquals("阳光花园", LocalManager.getInstance().precinctName)
        // the session the login opened goes with the next call
        assertEquals(null, call(ApiRetrofit.getInstance().loadUserData("1001", "1")).code)
    }

    @Test
    fun wrongPasswordReachesOnFailureWithTheServersMessage() {
        val outcome = call(ApiRetrofit.getInstance().login(StubServerRule.USER, "wrong-password"))
        // The error code arrives as a string, and the throwable carries the server's message text.
        assertEquals("401", outcome.code)
        assertEquals("用户名或密码错误", outcome.error?.message)
    }

    @Test
    fun expiredSessionClosesEveryScreenAndAsksForTheLoginRoute() {
        // An open activity is needed to see that the session handling finishes it.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outcome = call(ApiRetrofit.getInstance().loadUserData("1001", "1"))
        // -998 is the code the observer gets when the session check fails.
        assertEquals("-998", outcome.code)
        assertTrue(screen.isFinishing)
        // the router opens the login screen that the user module registers at /user/Login
        assertEquals("com.brirador.user.LoginActivity", shadowOf(screen.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun aReplyWithoutDataPassesTheSessionCheckAsItIs() {
        // The head carries NWExID but the reply has no data element.
        val reply = """{"Response":{"Head":{"NWExID":"2011"}}}"""
        // Port 0 lets the system pick a free port, which is read back from http.address.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(reply.toByteArray()) }
        }
        http.start()
        try {
            // Only TokenInterceptor is installed, so the body seen is exactly what that
            // interceptor passes on.
            val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor()).build()
            val response = client.newCall(Request.Builder().url("http://127.0.0.1:${http.address.port}/").build()).execute()
            // The body must equal the reply byte for byte, so the interceptor does not rewrite it.
            assertEquals(reply, response.body()!!.string())
        } finally {
            http.stop(0)
        }
    }

    /**
     * The call goes through RxHelper's transformer as app calls do, and the method blocks until
     * the observer is done.
     */
    private fun <T> call(observable: Observable<T>): Outcome<T> {
        val outcome = Outcome<T>()
        observable.compose(RxHelper.transformer()).subscribe(outcome)
        Await.until { outcome.done }
        return outcome
    }

    /**
     * Records how a call ended. done is set last in onFailure, so the waiting loop never sees a
     * code without its error.
     */
    private class Outcome<T> : HttpObserver<T>() {
        var done = false
        var code: String? = null
        var error: Throwable? = null

        override fun onSuccess(t: T) {
            done = true
        }

        override fun onFailure(errorCode: String, throwable: Throwable) {
            code = errorCode
            error = throwable
            done = true
        }
    }
}
