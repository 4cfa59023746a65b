/*
 * Walks the login screens against the rule's server: registering a new phone by SMS code, the
 * errors shown on the verify and register screens, and a password reset by SMS followed by logging
 * in with the old and the new password. Each screen started by the previous one is handed to a
 * nested finishStarted block, so the nesting follows the order of screens. SMS codes are read back
 * from the server with smsCode, typed 1 for registering and 2 for reset. assertRoutedTo checks, at
 * the end, which screen the router opened.
 */
package com.brirador.user

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.brirador.common.global.LocalManager
import com.brirador.common.image.finishStarted
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.user.domain.request.UserRequester
import com.brirador.user.server.ServerSettingActivity
import com.brirador.user.verification.VerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * A phone number used by the first two tests for registering.
     */
    private val phone = "13900000009"

    @Test
    fun aNewPhoneGetsACodeRegistersAndLogsInToCitySelection() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Only the launch of the server settings screen is checked; it is not opened.
        login.findViewById<View>(R.id.iv_logo).performClick()
        assertEquals(ServerSettingActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The agreement box is ticked before the second action, which then opens the verify screen
        // handed to finishStarted.
        login.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        login.findViewById<View>(R.id.tv_action_second).performClick()

        finishStarted(login) { verify ->
            verify.findViewById<EditText>(R.id.et_user_username).setText(phone)
            verify.findViewById<View>(R.id.tv_user_verify).performClick()
            Await.until { ShadowToast.getTextOfLatestToast() == "验证码发送成功,请注意查收" }
            // Type 1 reads the code issued for registering.
            verify.findViewById<EditText>(R.id.et_user_verify).setText(server.smsCode(phone, 1))
            verify.findViewById<View>(R.id.btn_login_register).performClick()
            finishStarted(verify) { register ->
                register.setPasswords("abc123", agree = true)
                Await.until { register.isFinishing }
            }
        }

        // Registering logs in and closes the login screen, leaving the phone as the stored
        // username.
        Await.until { login.isFinishing }
        assertEquals(phone, LocalManager.getInstance().username)
        assertRoutedTo("/home/CitySelect", "com.brirador.home.myhouse.CitySelectActivity")
    }

    @Test
    fun aWrongCodeAShortPasswordAndAnUntickedAgreementEachSayWhy() {
        val verify = Robolectric.buildActivity(VerifyActivity::class.java).setup().get()
        verify.findViewById<EditText>(R.id.et_user_username).setText(phone)
        verify.findViewById<View>(R.id.tv_user_verify).performClick()
        Await.until { ShadowToast.getTextOfLatestToast() == "验证码发送成功,请注意查收" }
        val code = server.smsCode(phone, 1)
        // Picks a code that must differ from the issued one: an issued "000000" gives "000001",
        // anything else gives "000000".
        verify.findViewById<EditText>(R.id.et_user_verify).setText(if (code == "000000") "000001" else "000000")
        verify.findViewById<View>(R.id.btn_login_register).performClick()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // peekNextStartedActivity leaves the queue as it is: nothing was started, so the register
        // screen did not open.
        assertNull(shadowOf(verify).peekNextStartedActivity())

        // later() lets two seconds pass so that the debounced submit button takes the next tap.
        later()
        verify.findViewById<EditText>(R.id.et_user_verify).setText(code)
        verify.findViewById<View>(R.id.btn_login_register).performClick()
        finishStarted(verify) { register ->
            register.setPasswords("abc12", agree = true)
            assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast())
            register.setPasswords("abc123", agree = false)
            assertEquals("请先阅读并同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast())
            // Neither failure closes the register screen.
            assertFalse(register.isFinishing)
        }
    }

    @Test
    fun aResetBySmsChangesThePasswordSoOnlyTheNewOneLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With the username filled in, the verify screen asks for the code as soon as it opens.
        login.findViewById<EditText>(R.id.edit_main).setText(StubServerRule.USER)
        login.findViewById<View>(R.id.tv_forget).performClick()
        finishStarted(login) { verify -> // the code is asked for at once
            Await.until { ShadowToast.getTextOfLatestToast() == "验证码发送成功,请注意查收" }
            // Type 2 reads the code issued for a password reset.
            verify.findViewById<EditText>(R.id.et_user_verify).setText(server.smsCode(StubServerRule.USER, 2))
            verify.findViewById<View>(R.id.btn_login_register).performClick()
            finishStarted(verify) { register ->
                register.setPasswords("n123456", agree = null)
                Await.until { ShadowDialog.getLatestDialog()?.isShowing == true }
                latestDialog().tap("确定")
                // Confirming the dialog sends the user back to the login screen.
                assertEquals(LoginActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
            }
        }

        // A fresh login screen shows the new password prefilled, which the test then overwrites
        // with the old one.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val again = screen.get()
        assertEquals("n123456", again.findViewById<EditText>(R.id.edit_second).text.toString())
        again.findViewById<EditText>(R.id.edit_second).setText(StubServerRule.PASSWORD)
        screen.pause().resume() // the user leaves the app briefly: what they typed stays
        again.findViewById<View>(R.id.tv_action_main).performClick()
        // ViewModelProvider on the same activity returns the UserRequester the screen already
        // uses, so its failure text can be watched.
        val failure = ViewModelProvider(again)[UserRequester::class.java].failedResult
        Await.until { failure.value == "用户名或密码错误" }
        // Waits out the debounce before the second login tap.
        later()
        again.findViewById<EditText>(R.id.edit_second).setText("n123456")
        again.findViewById<View>(R.id.tv_action_main).performClick()
        Await.until { again.isFinishing }
        assertRoutedTo("/main/Main", "com.brirador.main.ui.MainActivity")
    }

    /** Fills the register screen's passwords, ticks the agreement (null: reset, no agreement) and submits. */
    private fun Activity.setPasswords(password: String, agree: Boolean?) {
        // Both password fields get the same text, so only the length and agreement rules can fail.
        findViewById<EditText>(R.id.edit_main).setText(password)
        findViewById<EditText>(R.id.edit_second).setText(password)
        agree?.let { findViewById<CheckBox>(R.id.cb_protocol).isChecked = it }
        findViewById<View>(R.id.tv_action_main).performClick()
    }
}
