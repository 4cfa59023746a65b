/*
 * A base fragment that inflates a data-binding layout, attaches a view model to itself, and
 * switches a registered LoadSir wrapper between loading, empty, error and content pages. For each
 * view the order is: onCreateView inflates the layout; onViewCreated gets the view model, attaches
 * this fragment and sets the model as the binding variable; the first onResume after that calls
 * onFragmentFirstVisible. onDestroyView resets the flags, drops the load service and detaches the
 * view model, so the next view starts over. The state pages appear only after a subclass has
 * called setLoadSir.
 */
package com.brirador.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.brirador.base.activity.IBaseView;
import com.brirador.base.loadsir.EmptyCallback;
import com.brirador.base.loadsir.ErrorCallback;
import com.brirador.base.loadsir.LoadingCallback;
import com.brirador.base.utils.ToastUtil;
import com.brirador.base.viewmodel.IMvvmBaseViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * 懒加载的数据绑定 Fragment：视图建好后第一次可见 (onResume) 时调用 onFragmentFirstVisible
 */
public abstract class MvvmLazyFragment<V extends ViewDataBinding, VM extends IMvvmBaseViewModel>
        extends Fragment implements IBaseView {

    protected V viewDataBinding;

    protected VM viewModel;

    private LoadService loadService;

    /**
     * Becomes true on the first showContent while a load service exists; showFailure uses it to
     * choose between the error page and a toast.
     */
    private boolean isShowedContent = false;

    private boolean isFirstVisible = true;

    public abstract int getLayoutId();

    /**
     * 布局中 ViewModel 变量的 BR id，0 表示没有
     */
    public abstract int getBindingVariable();

    protected abstract VM getViewModel();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getViewModel may return null; then nothing is attached, and a positive binding variable
        // is set to null.
        viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
        if (getBindingVariable() > 0) {
            viewDataBinding.setVariable(getBindingVariable(), viewModel);
        }
        // Applies the variable at once so the first frame already shows the view model's values.
        viewDataBinding.executePendingBindings();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 第一次可见：在这里初始化视图、加载数据
     */
    protected void onFragmentFirstVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is set up again when it is first visible.
        isFirstVisible = true;
        isShowedContent = false;
        loadService = null;
        if (viewModel != null) {
            viewModel.detachUi();
        }
    }

    public void setLoadSir(View view) {
        // Wraps view so the state pages can be shown in its place; a reload tap on a state page
        // calls onRetryBtnClick.
        loadService = LoadSir.getDefault().register(view, v -> onRetryBtnClick());
    }

    @Override
    public void showContent() {
        if (loadService != null) {
            isShowedContent = true;
            loadService.showSuccess();
        }
    }

    public void showLoading() {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
    }

    public void showEmpty() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    /**
     * 内容显示前显示错误页面，之后只提示
     */
    @Override
    public void showFailure(String message) {
        if (!isShowedContent) {
            if (loadService != null) {
                loadService.showCallback(ErrorCallback.class);
            }
        } else {
            ToastUtil.INSTANCE.show(getContext(), message);
        }
    }
}
