/*
 * Shows a centered popup with an icon and a message that dismisses itself about two seconds after
 * it is created. Callers set the icon, for example ICON_FINISH, and the message through the
 * chained setters before the popup builds. onCreate copies both into the views and then posts the
 * popup itself as a Runnable delayed by mDuration.
 */
package com.brirador.common.ui.popupView

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.brirador.common.R

class TipsPopupView(context: Context):CenterPopupView(context),Runnable {

    companion object {
        val ICON_FINISH = R.drawable.tips_finish_ic
        val ICON_ERROR  = R.drawable.tips_error_ic
        val ICON_WARNING = R.drawable.tips_warning_ic
    }

    private var mIcon: Int = 0
    private lateinit var mIconView: ImageView
    private var mMessage: String? = null
    private lateinit var mMessageView: TextView
    private val mDuration: Int = 2000

    init {
        addInnerContent()
    }

    override fun onCreate() {
        super.onCreate()

        mMessageView = findViewById<TextView>(R.id.tv_tips_message)
        mIconView = findViewById<ImageView>(R.id.iv_tips_icon)

        mIconView.setImageResource(mIcon)
        mMessageView.text = mMessage

        setup()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.common_tips_popup_view
    }

    fun setIcon(icon:Int):TipsPopupView{
        mIcon = icon
        return this
    }

    fun setMessage(cs:CharSequence?):TipsPopupView{
        mMessage = cs?.toString()
        return this
    }

    // Schedules automatic dismissal after mDuration milliseconds
    private fun setup(){
        postDelayed(this, mDuration.toLong())
    }

    override fun run() {
        // If the popup was already dismissed, the delayed run does nothing.
        if (!isShow) { return }

        dismiss()
    }
}
