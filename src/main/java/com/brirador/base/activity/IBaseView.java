/*
 * Page-state callbacks a ViewModel calls: content, failure with a message, retry.
 */
package com.brirador.base.activity;

/**
 * 页面：ViewModel 通过它更新页面状态
 */
public interface IBaseView {

    void showContent();

    void showFailure(String message);

    /**
     * 错误页面点击重试
     */
    void onRetryBtnClick();
}
