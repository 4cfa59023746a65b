/*
 * Bridges VerifyModel and IVerifyView. load copies the phone and type onto the model and starts
 * it, and the model's success or failure callbacks are forwarded to the page.
 */
package com.brirador.user.verification

import com.brirador.base.model.BaseModel
import com.brirador.base.model.IModelListener
import com.brirador.base.viewmodel.MvvmBaseViewModel

class VerifyViewModel : MvvmBaseViewModel<IVerifyView, VerifyModel>(), IModelListener<VerifyBean> {
    override fun onLoadFinish(model: BaseModel<*>, data: VerifyBean) {
        pageView?.onDataLoadFinish(data, false)
    }

    override fun onLoadFail(model: BaseModel<*>, prompt: String) {
        // Puts the page back in its content state before showing the failure prompt.
        pageView.showContent()
        pageView.showFailure(prompt)
    }

    /**
     * Must run before load, since load writes to the model created here.
     */
    override fun initModel() {
        model = VerifyModel()
        model.register(this)
    }

    fun load(mobilePhone: String, type: Int) {
        model.mobilePhone = mobilePhone
        model.type = type
        model.load()
    }
}
