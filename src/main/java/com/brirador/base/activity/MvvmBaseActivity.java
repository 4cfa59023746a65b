/*
 * Binds an activity's already inflated data-binding layout and connects a ViewModel to it.
 * initViewModel takes the first child of the content frame, so the layout must already be set. It
 * attaches the activity to the ViewModel as its IBaseView, stores the ViewModel in the layout
 * variable when that id is positive, and flushes pending bindings. onDestroy detaches the
 * ViewModel after the superclass has run.
 */
package com.brirador.base.activity;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirador.base.viewmodel.IMvvmBaseViewModel;

/**
 * 数据绑定页面：布局为 data-binding 布局，ViewModel 通过 IBaseView 更新页面
 */
public abstract class MvvmBaseActivity<V extends ViewDataBinding, VM extends IMvvmBaseViewModel>
        extends AppActivity implements IBaseView {

    protected V viewDataBinding;

    protected VM viewModel;

    protected abstract VM getViewModel();

    /**
     * 布局中 ViewModel 变量的 BR id，0 表示没有
     */
    public abstract int getBindingVariable();

    /**
     * Runs after setContentView and before initView: binds the layout and attaches the ViewModel.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void initViewModel() {
        ViewGroup content = findViewById(android.R.id.content);
        viewDataBinding = DataBindingUtil.bind(content.getChildAt(0));
        // A null ViewModel is allowed: it is neither attached nor detached, and a positive binding
        // id then sets the variable to null.
        viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
        if (getBindingVariable() > 0) {
            viewDataBinding.setVariable(getBindingVariable(), viewModel);
        }
        viewDataBinding.executePendingBindings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.detachUi();
        }
    }
}
