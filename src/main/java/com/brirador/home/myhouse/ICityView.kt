/*
 * Page contract for receiving the loaded city list, which may be null.
 */
package com.brirador.home.myhouse

import com.brirador.base.activity.IBaseView
import com.brirador.common.bean.home.CityBean

interface ICityView : IBaseView {
    fun onDataLoadFinish(viewModels: ArrayList<CityBean>?)
}
