/*
 * Declares the three views of the phone-validation screen and its three bindable variables: the
 * view model, a view and the button handler. A generated subclass passes the views in through the
 * constructor and implements the two setters. The getters only read the fields, so they return
 * whatever the subclass last stored, or null before that.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.MobileValidateFragment;
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel;

/**
 * Binding base of fragment_mobile_validate: its views and variables, as
 * FragmentMobileValidateBindingImpl passes and sets them.
 */
public abstract class FragmentMobileValidateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvSend;
  @NonNull
  public final TextView mobileEditText;
  @Bindable
  public MobileViewModel mViewModel;
  @Bindable
  public View mView;
  @Bindable
  public MobileValidateFragment.ButtonHandler mClickProxy;

  /**
   * The three views arrive in the order of the subclass's bindings array and are kept for the
   * binding's life; _localFieldCount is how many observed values that subclass registers.
   */
  protected FragmentMobileValidateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, TextView tvSend, TextView mobileEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSend = tvSend;
    this.mobileEditText = mobileEditText;
  }

  public abstract void setViewModel(@Nullable MobileViewModel viewModel);

  @Nullable
  public MobileViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickProxy(@Nullable MobileValidateFragment.ButtonHandler clickProxy);

  @Nullable
  public MobileValidateFragment.ButtonHandler getClickProxy() {
    return mClickProxy;
  }
}
