/*
 * Lets a page attach itself to its view model when its view is created and detach itself when that
 * view is destroyed.
 */
package com.brirador.base.viewmodel;

/**
 * ViewModel 与页面的连接
 */
public interface IMvvmBaseViewModel<V> {

    void attachUi(V view);

    void detachUi();
}
