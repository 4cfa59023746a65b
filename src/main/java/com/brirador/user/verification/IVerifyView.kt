/*
 * Callback through which VerifyViewModel hands a loaded VerifyBean to the screen.
 */
package com.brirador.user.verification

import com.brirador.base.activity.IBaseView

interface IVerifyView : IBaseView {
    fun onDataLoadFinish(viewModels: VerifyBean, isEmpty: Boolean)
}
