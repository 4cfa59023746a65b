/*
 * A view contract that adds one callback receiving the loaded string.
 */
package com.brirador.user.personal

import com.brirador.base.activity.IBaseView

interface IPersonalView : IBaseView {

    fun onDataLoadFinish(viewModel: String)

}
