/*
 * Connects CityModel to the ICityView page. initModel creates and registers the model, then starts
 * loading. Results and failures reach the page only while a page view is attached.
 */
package com.brirador.home.myhouse

import com.brirador.base.model.BaseModel
import com.brirador.base.model.IModelListener
import com.brirador.base.viewmodel.MvvmBaseViewModel
import com.brirador.common.bean.home.CityBean

class CityViewModel : MvvmBaseViewModel<ICityView, CityModel>(),
    IModelListener<ArrayList<CityBean>?> {
    override fun onLoadFinish(model: BaseModel<*>, data: ArrayList<CityBean>?) {
        // If the page view is detached when the load ends, the result is dropped.
        if (pageView != null) {
            pageView.onDataLoadFinish(data)
        }
    }

    override fun onLoadFail(model: BaseModel<*>, prompt: String?) {
        if (pageView != null) {
            pageView.showFailure(prompt)
        }
    }

    override fun initModel() {
        model = CityModel()
        model.register(this)
        //获取缓存数据
        model.cacheDataAndLoad
    }

    /**
     * Requires initModel to have run first, since model is assigned there; search results come
     * back through onLoadFinish just like the first load.
     */
    fun loadCity(keyWord: String){
        model.loadCity(keyWord)
    }
}
