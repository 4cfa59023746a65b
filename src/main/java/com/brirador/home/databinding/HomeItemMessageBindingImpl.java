/*
 * Binds one message row: mapBindings fills six slots, the base fields take their views, and
 * executeBindings copies the MessageBean's content, time and title into three TextViews. Two dirty
 * bits drive it, bit 0 from setMessage and bit 1 from invalidateAll, and either one triggers the
 * text update. ivType and tvTitleLabel receive no bound values.
 */
package com.brirador.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirador.home.BR;
import com.brirador.home.R;

public class HomeItemMessageBindingImpl extends HomeItemMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot index in the bindings array for each view id, bound ones included (the layout carries no
    // binding_N tags). Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_content, 1);
    sViewsWithIds.put(R.id.tv_time, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_type, 4);
    sViewsWithIds.put(R.id.tv_title_label, 5);
  }

  public HomeItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private HomeItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // The root LinearLayout at slot 0 becomes llMessageItem, and the other indices must match
    // sViewsWithIds, e.g. tv_title is 3.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // Tags are cleared on the root and the three views that get text, and setRootTag then links
    // this binding to the root.
    this.llMessageItem.setTag(null);
    this.tvContent.setTag(null);
    this.tvTime.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 stands for everything, and on its own it still passes the 0x3 test in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids return false, and a value for BR.message that is not a MessageBean throws
    // ClassCastException at the cast.
    if (BR.message == variableId) {
      setMessage((com.brirador.home.message.bean.MessageBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setMessage(@Nullable com.brirador.home.message.bean.MessageBean Message) {
    // Stored first, then bit 0 marks it dirty and a rebind is requested.
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.message);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and cleared under the lock, so a set that arrives during binding marks a
      // fresh pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.brirador.home.message.bean.MessageBean message = mMessage;
    java.lang.String messageMsgContent = null;
    java.lang.String messageCreateTime = null;
    java.lang.String messageMsgTitle = null;

    // Example: after setMessage the flags are 1 and after invalidateAll 2, and both give a
    // non-zero result against 0x3.
    if ((dirtyFlags & 0x3L) != 0) {

        // A null message leaves every text null.
        if (message != null) {
            // read message.msgContent
            messageMsgContent = message.getMsgContent();
            // read message.createTime
            messageCreateTime = message.getCreateTime();
            // read message.msgTitle
            messageMsgTitle = message.getMsgTitle();
        }
    }
    // The texts are set again on every dirty pass, even when unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, messageMsgContent);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, messageCreateTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, messageMsgTitle);
    }
  }

  /**
   * Starts with all bits set, and the constructor's invalidateAll replaces that with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): message
      flag 1 (0x2L): null
  flag mapping end*/
}
