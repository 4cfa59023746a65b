/*
 * Calls BrowserActivity's page bridge directly and checks what it sends back to the page, which
 * the shadow WebView records as the last loaded javascript: address. open starts the screen on a
 * pay page with the bridge named android, so bridge() finds it under that name. The first test
 * covers a toast, the two payment calls and the mini program call on a device without those apps,
 * and returnBack. The second covers location, the camera photo, and reloading the house after a
 * default address is set.
 */
package com.brirador.common.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.util.Base64
import com.brirador.common.R
import com.brirador.common.global.LocalManager
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.ui.activity.CameraActivity
import com.brirador.common.widget.BrowserView
import com.brirador.common.widget.WebAppInterface
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.tencent.map.geolocation.TencentLocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.KeyPairGenerator

@RunWith(RobolectricTestRunner::class)
class WebAppInterfaceTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Each call builds a fresh activity; the JS_NAMESPACE extra decides the name the bridge is
     * registered under.
     */
    private fun open(): Pair<BrowserActivity, BrowserView> {
        val intent = Intent().putExtra(BrowserActivity.INTENT_KEY_IN_URL, server.baseUrl() + "/O2OH5/dist/index.html#/pay/index")
            .putExtra(BrowserActivity.JS_NAMESPACE, "android")
        val screen = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        return screen to screen.findViewById(R.id.wv_browser_view)
    }

    private fun BrowserView.bridge() = shadowOf(this).getJavascriptInterface("android") as WebAppInterface

    @Test
    fun paymentsAndMiniProgramAnswerUnpaidWithoutThePayApps() {
        val (screen, web) = open()
        // showInfoFromJs toasts its argument as given.
        web.bridge().showInfoFromJs("13800000001")
        assertEquals("13800000001", ShadowToast.getTextOfLatestToast())

        // A fresh 2048-bit RSA key lets the order be signed; its encoded bytes go in as Base64
        // without line breaks.
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        web.bridge().shopAliPay("""{"app_id":"2021000000000001","notify_url":"${server.baseUrl()}/notify",
            "out_trade_no":"T1","total_amount":"0.01","subject":"物业费",
            "RSA_private_key":"${Base64.encodeToString(key.encoded, Base64.NO_WRAP)}"}""")
        // This answer arrives asynchronously, so the test polls until the page is called with
        // 4000.
        Await.until { shadowOf(web).lastLoadedUrl == "javascript:PayStatusCallJS(4000)" }

        web.bridge().shopWeixinPay("""{"appid":"wx1","partnerid":"p1","prepayid":"pp1","package":"Sign=WXPay",
            "nonceStr":"n1","timestamp":"1700000000","paySign":"s1"}""")
        // The answer is posted to the main looper, so idling delivers it. Without the app, the
        // page gets -1 and a toast shows.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:PayStatusCallJS(-1)", shadowOf(web).lastLoadedUrl)
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())

        // Reset so the next check sees only the toast from the mini program call.
        ShadowToast.reset()
        web.bridge().navigateToMiniProgram("""{"companyAppId":"wx1","url":"pages/index/index","originalAppletId":"gh_1"}""")
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())

        web.bridge().returnBack()
        // returnBack finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun locationPhotoAndHouseReloadReachThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions, an enabled GPS provider with a current fix, and the SDK's
        // privacy consent are all set before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.5; longitude = 113.9; time = System.currentTimeMillis()
        })
        TencentLocationManager.setUserAgreePrivacy(true)  // as the privacy consent does
        val (screen, web) = open()

        web.bridge().getAppLocation("{}")
        // The location answer is posted to the main looper, so idling it delivers the callback.
        shadowOf(Looper.getMainLooper()).idle()
        val answer = shadowOf(web).lastLoadedUrl
        // The callback gets '2' as its first argument and the coordinates as JSON strings.
        assertTrue(answer, answer.startsWith("javascript:H5getAppLocationCallJS('2','") &&
            answer.contains("\"latitude\":\"22.5\"") && answer.contains("\"longitude\":\"113.9\""))

        // the camera screen's photo goes back to the page as Base64
        web.bridge().captureCamera()
        // captureCamera starts CameraActivity for a result, and the test plays that result with a
        // file path.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, started.intent.component!!.className)
        val photo = File(app.filesDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("filePath", photo.path))
        // The bytes 1, 2, 3, 4 encode to AQIDBA== in Base64, which becomes the callback's
        // argument.
        assertEquals("javascript:captureCameraCallJS('AQIDBA==')", shadowOf(web).lastLoadedUrl)

        // a default address set on the page reloads the verified house from the server
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        LocalManager.getInstance().storeHouseInfo(null)
        web.bridge().setUpDefaultAddress("{}")
        Await.until { LocalManager.getInstance().houseInfo != null }
        // Status 1 is what the stub server returns for this user's house.
        assertEquals("1", LocalManager.getInstance().houseInfo.status)
    }
}
