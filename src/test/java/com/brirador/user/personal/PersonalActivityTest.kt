/*
 * Tests the personal screen against the rule's server: nickname and password changes, uploading a
 * cropped avatar, logging out and closing an account, and the password rules. open() loads the
 * signed-in user through the app's API and starts the screen with it, so each test signs in before
 * calling it; only aNewPasswordMustFollowTheRules starts a screen without it. Results are checked
 * on screen and again by reloading the user from the server.
 */
package com.brirador.user.personal

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.common.global.LocalManager
import com.brirador.common.image.finishStarted
import com.brirador.common.image.putInMediaStore
import com.brirador.common.network.ApiRetrofit
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.user.LoginActivity
import com.brirador.user.R
import com.brirador.user.latestDialog
import com.brirador.user.result
import com.brirador.user.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PersonalActivityTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Both are shared instances; open() takes the owner and precinct ids from the local store that
     * signing in fills.
     */
    private val api = ApiRetrofit.getInstance()
    private val local = LocalManager.getInstance()

    private fun open(): PersonalActivity {
        // result() returns either the loaded bean or the error; an error makes this cast throw and
        // the test fail.
        val user = result(api.loadUserData(local.ownerId.toString(), local.precinctId.toString())) as UserInfoBean
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonalActivity::class.java)
            .putExtra("intent_key_in_user_data", user)
        return Robolectric.buildActivity(PersonalActivity::class.java, intent).setup().get()
    }

    @Test
    fun theNicknameAndThePasswordAreChanged() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val personal = open()
        val nickname = personal.findViewById<TextView>(R.id.tv_nickname)
        Await.until { nickname.text == "张三" }
        // this user has no avatar: the layout's default picture stays
        assertNotNull(personal.findViewById<ImageView>(R.id.iv_person_avatar).drawable)

        // Tapping the nickname row starts the edit screen handed to the block below.
        personal.findViewById<View>(R.id.tv_person_nick_name).performClick()
        finishStarted(personal) { screen ->
            screen.findViewById<EditText>(R.id.et_nick_name).setText("李四")
            screen.findViewById<View>(android.R.id.content).tap("保存")
            Await.until { screen.isFinishing }
        }
        // After the edit screen closes, both the header and the row show the new nickname.
        assertEquals("李四", nickname.text.toString())
        assertEquals("李四", personal.findViewById<TextView>(R.id.tv_person_nick_name).text.toString())

        personal.findViewById<View>(R.id.tv_person_change_pwd).performClick()
        // Built from the intent the personal screen started, so it runs with that screen's extras.
        val reset = Robolectric.buildActivity(PasswordResetActivity::class.java, shadowOf(personal).nextStartedActivity).setup().get()
        reset.findViewById<EditText>(R.id.et_old_password_edit).setText(StubServerRule.PASSWORD)
        reset.findViewById<EditText>(R.id.et_new_password_edit).setText("c123456")
        reset.findViewById<EditText>(R.id.et_confirm_password_edit).setText("c123456")
        reset.findViewById<View>(android.R.id.content).tap("确定")
        Await.until { reset.isFinishing }
        // The changed password is also stored locally.
        assertEquals("c123456", local.password)

        // Signing in with the new password and reloading shows that the nickname change was saved
        // on the server.
        server.signIn(StubServerRule.USER, "c123456")
        val user = result(api.loadUserData(local.ownerId.toString(), local.precinctId.toString())) as UserInfoBean
        assertEquals("李四", user.nickName)
    }

    @Test
    fun theSelectedAvatarIsCroppedSquareAndUploaded() {
        // Picking from the gallery needs permission to read media images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A 300 by 200 picture, wider than high, so the crop has something to cut.
        putInMediaStore("wide.png" to Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val personal = open()

        personal.findViewById<View>(R.id.iv_person_avatar).performClick()
        finishStarted(personal) { select ->
            select.findViewById<View>(R.id.fl_image_select_check).performClick()
            select.findViewById<View>(R.id.fab).performClick()
        }
        finishStarted(personal) // the crop screen crops as it starts
        Await.until { ShadowToast.getTextOfLatestToast() == "上传成功" }

        val user = result(api.loadUserData(local.ownerId.toString(), local.precinctId.toString())) as UserInfoBean
        // The uploaded avatar is read back from its URL.
        val avatar = URL(user.logoUrl).openStream().use(BitmapFactory::decodeStream)
        // A square crop of 300 by 200 keeps the shorter side: 200 by 200.
        assertEquals(200, avatar.width)
        assertEquals(200, avatar.height)
    }

    @Test
    fun logOutThenCloseTheAccountSoItCanNoLongerLogIn() {
        // A separate account, so closing it leaves the main test user alone.
        server.signIn(StubServerRule.NEW_USER, StubServerRule.NEW_USER_PASSWORD)
        val personal = open()
        personal.findViewById<View>(R.id.tv_person_log_out).performClick()
        latestDialog().tap("确定")
        Await.until { personal.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(personal).nextStartedActivity.component!!.className)

        // Logging out ended the session, so the account signs in again before closing.
        server.signIn(StubServerRule.NEW_USER, StubServerRule.NEW_USER_PASSWORD)
        val again = open()
        again.findViewById<View>(R.id.tv_person_cancellation).performClick()
        latestDialog().tap("确定")
        Await.until { again.isFinishing }
        // Closing the account clears the stored username, and the server then refuses to log it
        // in.
        assertEquals("", local.username)
        val login = result(api.login(StubServerRule.NEW_USER, StubServerRule.NEW_USER_PASSWORD))
        assertTrue(login is Throwable && login.message == "该账号未注册")
    }

    @Test
    fun aNewPasswordMustFollowTheRules() {
        // The old password is checked against this stored value, so no sign-in is needed.
        local.storePassword("a123456")
        val reset = Robolectric.buildActivity(PasswordResetActivity::class.java).setup().get()
        val fields = listOf(R.id.et_old_password_edit, R.id.et_new_password_edit, R.id.et_confirm_password_edit)
        // Each entry maps the old, new and confirm texts to the expected toast: a wrong old
        // password, a five-character new one, a new one equal to the old one, and a confirmation
        // that differs.
        mapOf(listOf("a123450", "c123456", "c123456") to "原密码输入有误",
            listOf("a123456", "c1234", "c1234") to "新密码长度不能少于6位",
            listOf("a123456", "a123456", "a123456") to "新密码不能和旧密码相同",
            listOf("a123456", "c123456", "c123465") to "两次输入的密码不一致").forEach { (input, message) ->
            fields.zip(input).forEach { (id, text) -> reset.findViewById<EditText>(id).setText(text) }
            reset.findViewById<View>(android.R.id.content).tap("确定")
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // No invalid entry closes the screen.
        assertEquals(false, reset.isFinishing)
    }
}
