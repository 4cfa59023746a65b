/*
 * Message-list view contract: receives the loaded messages plus an isEmpty flag.
 */
package com.brirador.home.message

import com.brirador.base.activity.IBaseView
import com.brirador.home.message.bean.MessageBean

interface IMessageView : IBaseView {
    fun onDataLoadFinish(viewModels: ArrayList<MessageBean>, isEmpty: Boolean)
}
