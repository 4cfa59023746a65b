/*
 * Page contract for receiving a list of BaseCustomViewModel items, which may be null.
 */
package com.brirador.home.myhouse

import com.brirador.base.activity.IBaseView
import com.brirador.common.contract.BaseCustomViewModel

interface IPrecinctView : IBaseView {
    fun onDataLoadFinish(viewModels: ArrayList<BaseCustomViewModel>?)
}
