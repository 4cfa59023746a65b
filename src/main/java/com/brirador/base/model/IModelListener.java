/*
 * Receives a BaseModel's results; the model is passed along so one listener can tell several
 * models apart.
 */
package com.brirador.base.model;

/**
 * 数据模型的结果监听
 */
public interface IModelListener<T> {

    void onLoadFinish(BaseModel model, T data);

    void onLoadFail(BaseModel model, String prompt);
}
