/*
 * Tests the server settings and server list screens against the app's database of saved servers
 * and the current server kept in LocalManager. Before each test the tables are cleared and a
 * current server and username are stored, so a test can see switching a server clear the login.
 * Every database call goes through onWorker, which runs it on its own thread and waits for it. The
 * QR test renders the settings screen's QR code to a file and has the scanner decode it back into
 * the fields.
 */
package com.brirador.user.server

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.brirador.common.global.LocalManager
import com.brirador.common.image.finishStarted
import com.brirador.testing.Await
import com.brirador.user.R
import com.brirador.user.latestDialog
import com.brirador.user.tap
import com.brirador.user.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerScreensTest {
    private val local = LocalManager.getInstance()
    /**
     * A getter, so each use looks up the database and its DAO again.
     */
    private val dao get() = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).serverDao()

    @Before
    fun setUp() {
        onWorker { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }
        // A current server and a username are set, so tests can check that a change clears the
        // username.
        local.storeServerName("本地")
        local.storeServerUrl("http://127.0.0.1:8001/property-service/")
        local.storeUsername("13800000001")
    }

    @Test
    fun aSavedServerBecomesCurrentAndTheListShowsIt() {
        onWorker { dao.insert(Server("测试", "http://127.0.0.1:8009/old/")) } // saving under its name updates it
        val setting = Robolectric.buildActivity(ServerSettingActivity::class.java).setup().get()
        setting.findViewById<EditText>(R.id.tv_user_server_name).setText("测试")
        // The address is padded with spaces; the stored URL is trimmed.
        setting.findViewById<EditText>(R.id.tv_user_server_address).setText(" http://127.0.0.1:8002/ps/ ")
        setting.findViewById<View>(R.id.btn_user_server_save).performClick()
        latestDialog().tap("确定")

        assertEquals("http://127.0.0.1:8002/ps/", local.serverUrl)
        // Saving a server logs the user out, emptying the stored username.
        assertEquals("", local.username)
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        // One row must match the name and the new URL, so the row saved earlier under this name
        // took the new address.
        Await.until { var n = 0; onWorker { n = dao.getCount("测试", "http://127.0.0.1:8002/ps/") }; n == 1 }

        val list = Robolectric.buildActivity(ServerListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_content_view)
        // The saved server is also the current one, so the list shows a single row marked with the
        // status icon.
        Await.until { rows.adapter?.itemCount == 1 && rows.childCount == 1 }
        val row = rows.getChildAt(0)
        assertEquals("测试", row.findViewById<TextView>(R.id.tv_server_name).text.toString())
        assertEquals("http://127.0.0.1:8002/ps/", row.findViewById<TextView>(R.id.tv_server_address).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_server_status).visibility)
    }

    @Test
    fun theListKeepsTheCurrentServerDeletesAnotherAndSelectingOneClearsTheLogin() {
        onWorker { dao.insert(Server("测试", "http://127.0.0.1:8002/ps/")); dao.insert(Server("旧的", "http://127.0.0.1:8003/ps/")) }
        val list = Robolectric.buildActivity(ServerListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_content_view)
        // The current server is not among the saved rows, so it is added as a third row.
        Await.until { rows.childCount == 3 } // the current server is added to the two saved ones

        // Long-pressing the current server's row only shows a refusal; another row asks for
        // confirmation and is then deleted.
        rows.withText("本地")!!.parentRow().performLongClick()
        assertEquals("不允许删除当前服务器", ShadowToast.getTextOfLatestToast())
        rows.withText("旧的")!!.parentRow().performLongClick()
        latestDialog().tap("确定")
        Await.until { rows.childCount == 2 }
        assertNull(rows.withText("旧的"))

        // Selecting a row makes it current, clears the username and closes the list with
        // RESULT_OK.
        rows.withText("测试")!!.parentRow().performClick()
        assertEquals("http://127.0.0.1:8002/ps/", local.serverUrl)
        assertEquals("测试", local.serverName)
        assertEquals("", local.username)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertTrue(list.isFinishing)
    }

    @Test
    fun theServerQrCodeScannedFillsTheFields() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val setting = Robolectric.buildActivity(ServerSettingActivity::class.java).setup().get()
        val name = setting.findViewById<EditText>(R.id.tv_user_server_name)
        val address = setting.findViewById<EditText>(R.id.tv_user_server_address)
        name.setText("测试")
        address.setText("http://127.0.0.1:8002/ps/")
        setting.findViewById<View>(android.R.id.content).tap("二维码")
        // The dialog's first image, found depth-first, holds the QR bitmap.
        val qr = (latestDialog().findImage().drawable as BitmapDrawable).bitmap
        val file = File(setting.cacheDir, "server-qr.png")
        // The scanner decodes from a file path, so the bitmap is written out as a PNG in the cache
        // directory.
        file.outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Emptying the fields shows that the values after the scan came from the code.
        name.setText("")
        address.setText("")

        setting.findViewById<View>(R.id.btn_user_server_scan).performClick()
        finishStarted(setting) { it.findViewById<ZXingView>(com.brirador.common.R.id.zxingview).decodeQRCode(file.path) }

        assertEquals("测试", name.text.toString())
        // The filled address may carry whitespace, so it is trimmed before comparing.
        assertEquals("http://127.0.0.1:8002/ps/", address.text.toString().trim())
        assertEquals("扫描成功，请点击保存", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Climbs parents from a matched text view up to the row's item container, which takes the
     * clicks.
     */
    private fun View.parentRow(): View = if (id == R.id.ll_item_content) this else (parent as View).parentRow()

    private fun View.findImage(): ImageView {
        if (this is ImageView) return this
        // runCatching skips a child that is a non-image leaf, whose ViewGroup cast throws, or a
        // group without an image, and goes on to the next child.
        for (i in 0 until (this as ViewGroup).childCount) runCatching { return getChildAt(i).findImage() }
        throw NoSuchElementException()
    }

    /**
     * Starts a thread and joins it, so the caller blocks until the block has finished.
     */
    private fun onWorker(block: () -> Unit) = Thread(block).apply { start() }.join()
}
