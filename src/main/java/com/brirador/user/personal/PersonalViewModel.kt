/*
 * Connects the personal page to its model: initModel creates the model and registers this object
 * as its listener, load passes credentials through the model, and load outcomes return as
 * callbacks to the page view.
 */
package com.brirador.user.personal

import com.brirador.base.model.BaseModel
import com.brirador.base.model.IModelListener
import com.brirador.base.viewmodel.MvvmBaseViewModel

class PersonalViewModel : MvvmBaseViewModel<IPersonalView, PersonalModel>(), IModelListener<String> {

    override fun initModel() {
        model = PersonalModel()
        model.register(this)
    }

    override fun onLoadFinish(model: BaseModel<Any>, data: String) {
        if (pageView != null) {
            pageView!!.onDataLoadFinish(data)
        }
    }

    override fun onLoadFail(model: BaseModel<Any>, prompt: String) {
        pageView.showContent()
        pageView.showFailure(prompt)
    }

    /**
     * The credentials are assigned before load() so the model already holds them when loading
     * starts.
     */
    fun load(username: String, password: String) {
        model.username = username
        model.password = password
        model.load()
    }

    fun logout() {
        model.logout()
    }

    fun logoutAccount() {
        model.logoutAccount()
    }

}
