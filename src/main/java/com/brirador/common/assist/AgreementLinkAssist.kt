/*
 * Requests the agreement link list through ApiRetrofit with the RxHelper transformer and delivers
 * it to the caller's observer. getLinkByType picks one URL from such a list.
 */
package com.brirador.common.assist

import com.brirador.common.bean.AgreementLinkBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper

class AgreementLinkAssist {
    fun loadAgreementLink(observer: HttpObserver<List<AgreementLinkBean>>) {
        ApiRetrofit.getInstance().loadAgreementLink()
        .compose(RxHelper.transformer())
            .subscribe(observer)
    }


    /**
     * Returns the url of the first item whose type matches and "" when none does; for example,
     * types [1, 2] with type 3 gives "".
     */
    fun getLinkByType(linkList: List<AgreementLinkBean>, type: Int): String {
        for (item in linkList) {
            if(item.type == type){
              return item.url
            }
        }

        return ""
    }

}
