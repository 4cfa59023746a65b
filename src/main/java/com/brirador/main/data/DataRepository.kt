/*
 * Each load function takes the matching ApiRetrofit request and runs it on the io scheduler, with
 * its result delivered on the main thread. It then subscribes an observer that hands the outcome
 * to the caller's Result. Nothing is returned, so callers learn of success or failure only through
 * that Result.
 */
package com.brirador.main.data

import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.main.AdvertisementBean
import com.brirador.common.bean.main.ComponentBean
import com.brirador.common.bean.main.GuideBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.RxHelper

import java.util.ArrayList

/**
 * The main module's server calls, each delivered through its Load*Observer to a Result.
 */
object DataRepository {
    /**
     * Fetched once, when the object is first used.
     */
    private val retrofit = ApiRetrofit.getInstance()

    fun loadAdData(result: Result<AdvertisementBean>) {
        retrofit.loadAdData().compose(RxHelper.transformer())
            .subscribe(LoadAdDataObserver(result))
    }

    fun loadGuideData(result: Result<GuideBean>) {
        retrofit.loadGuideData().compose(RxHelper.transformer())
            .subscribe(LoadGuideDataObserver(result))
    }

    /**
     * Uses the house info request. The Result type admits a null list, which callers must handle.
     */
    fun loadHouseList(result: Result<ArrayList<HouseBean>?>) {
        retrofit.loadHouseInfo().compose(RxHelper.transformer())
            .subscribe(LoadHouseListObserver(result))
    }

    /**
     * parentKey goes to the request unchanged.
     */
    fun loadComponentBottom(parentKey: String, result: Result<List<ComponentBean>>) {
        retrofit.loadComponentBottom(parentKey).compose(RxHelper.transformer())
            .subscribe(LoadComponentBottomObserver(result))
    }
}
