/*
 * Drives a message list page from MessageModel. initModel creates the model, registers this view
 * model as its listener and starts the first load. Load results come back through onLoadFinish or
 * onLoadFail and reach the page view only while one is attached.
 */
package com.brirador.home.message

import com.brirador.base.model.BaseModel
import com.brirador.base.model.IModelListener
import com.brirador.base.viewmodel.MvvmBaseViewModel
import com.brirador.home.message.bean.MessageBean

class MessageViewModel : MvvmBaseViewModel<IMessageView, MessageModel>(),
    IModelListener<ArrayList<MessageBean>> {

    override fun initModel() {
        model = MessageModel()
        // Registering before load means a result delivered during load already finds its listener.
        model.register(this)
        model.load()
    }

    fun tryRefresh() {
        model.load()
    }

    fun updateStatus(id: Int) {
        model.updateStatus(id)
    }

    override fun onLoadFinish(model: BaseModel<*>, data: ArrayList<MessageBean>) {
        pageView?.onDataLoadFinish(data, data.isEmpty())
    }

    override fun onLoadFail(model: BaseModel<*>, prompt: String?) {
        pageView?.let {
            it.showContent()
            it.showFailure(prompt)
        }
    }
}
