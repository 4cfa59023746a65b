/*
 * Connects the precinct screen to PrecinctModel: it turns screen requests into model calls and
 * forwards each model result or failure to the attached view, if there is one.
 */
package com.brirador.home.myhouse

import com.brirador.base.model.BaseModel
import com.brirador.base.model.IModelListener
import com.brirador.base.viewmodel.MvvmBaseViewModel
import com.brirador.common.contract.BaseCustomViewModel

class PrecinctViewModel : MvvmBaseViewModel<IPrecinctView, PrecinctModel>(),
    IModelListener<ArrayList<BaseCustomViewModel>> {

    override fun onLoadFail(model: BaseModel<*>?, prompt: String?) {
        // Results that arrive while no view is attached are dropped.
        if(pageView != null){
            pageView.showFailure(prompt)
        }
    }

    override fun initModel() {
        model = PrecinctModel()
        model.register(this)
    }

    fun switchProject(precinctId: Int) {
        model.switchProject(precinctId)
    }

    override fun onLoadFinish(model: BaseModel<*>?, data: ArrayList<BaseCustomViewModel>?) {
        if(pageView!=null){
            pageView.onDataLoadFinish(data)
        }
    }

    fun searchPrecinct(cityId:Int, keyWord: String){
        // Example: cityId 0 becomes null and 12 becomes "12", so a launch without a city sends a
        // null city.
        model.cityId = if (cityId == 0) null else cityId.toString()
        model.keyWord = keyWord
        model.load()
    }
}
