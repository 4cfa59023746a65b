/*
 * Declares the message row's views as final fields together with the message variable. setMessage
 * is left to the subclass, which stores into mMessage and schedules a rebind, and getMessage
 * returns whatever was last stored, null before any set.
 */
package com.brirador.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirador.home.message.bean.MessageBean;

/**
 * Abstract type for home_item_message: one message row, bound to its MessageBean.
 * DataBinderMapperImpl builds its Impl.
 */
@SuppressWarnings("ALL")
public abstract class HomeItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout llMessageItem;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLabel;

  /**
   * Written by the subclass's setMessage and read there when the texts are bound.
   */
  protected MessageBean mMessage;

  /**
   * Each view is passed once and never reassigned, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected HomeItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivType,
      LinearLayout llMessageItem,
      TextView tvContent,
      TextView tvTime,
      TextView tvTitle,
      TextView tvTitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivType = ivType;
    this.llMessageItem = llMessageItem;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTitleLabel = tvTitleLabel;
  }

  public abstract void setMessage(@Nullable MessageBean message);

  @Nullable
  public MessageBean getMessage() {
    return mMessage;
  }

}
