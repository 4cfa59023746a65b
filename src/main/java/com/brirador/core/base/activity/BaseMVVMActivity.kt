package com.brirador.core.base.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.brirador.core.base.viewmodel.BaseViewModel

/**
 * 页面的 ViewModel 为类型参数 [VM]，请求失败时显示失败
 */
abstract class BaseMVVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseViewBindingActivity<VB>() {

    lateinit var viewModel: VM
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onContentCreated(content: View) {
        super.onContentCreated(content)
        viewModel = ViewModelProvider(this).get(typeArgument(BaseViewModel::class.java)) as VM
        initObserve()
    }

    protected open fun initObserve() {
        viewModel.failedResult.observe(this) { showFailure(it) }
    }
}
