/*
 * Abstract data-binding base for one class entry row: it holds the practice icon view and three
 * bindable inputs, the UserInfo shown, the ClassClickListener called on a click, and a View
 * reference.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.UserInfo;
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

public abstract class ItemClassBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @Bindable
  public UserInfo mUserInfo;

  /**
   * Written by setListener2 in the concrete class, which also flags it dirty and notifies property
   * 6.
   */
  @Bindable
  public SwitchViewModel.ClassClickListener mListener;

  @Bindable
  public View mView;

  public ItemClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * Declared abstract so callers reach the listener setter through the base type.
   */
  public abstract void setListener2(@Nullable SwitchViewModel.ClassClickListener listener2);
}
