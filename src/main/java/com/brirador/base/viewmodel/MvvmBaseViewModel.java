/*
 * A base view model that holds the attached page and its model. A subclass that also implements
 * IModelListener is unregistered from its model when the view model is cleared.
 */
package com.brirador.base.viewmodel;

import androidx.lifecycle.ViewModel;

import com.brirador.base.activity.IBaseView;
import com.brirador.base.model.BaseModel;
import com.brirador.base.model.IModelListener;

/**
 * ViewModel 持有页面 (pageView，页面销毁后为 null) 与数据模型 (model，由 initModel 创建)
 */
public abstract class MvvmBaseViewModel<V extends IBaseView, M extends BaseModel> extends ViewModel
        implements IMvvmBaseViewModel<V> {

    protected V pageView;

    protected M model;

    @Override
    public void attachUi(V view) {
        pageView = view;
    }

    @Override
    public void detachUi() {
        // Called from onDestroyView, so pageView has to be null-checked when used between a detach
        // and the next attach.
        pageView = null;
    }

    public abstract void initModel();

    @Override
    protected void onCleared() {
        super.onCleared();
        // Results that arrive after this reach no listener.
        if (model != null && this instanceof IModelListener) {
            model.unRegister((IModelListener) this);
        }
    }
}
