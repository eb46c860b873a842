/*
 * Declares the typed view fields and the two data-binding variables of the phone-reset form. The
 * generated subclass FragmentMobileResetBindingImpl fills the view fields through the constructor
 * and implements both setters. The getters only read the protected fields, which the subclass's
 * setters write.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.MobileResetFragment;
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel;

/**
 * Binding base of fragment_mobile_reset: the new phone and code fields (bound both ways to the view
 * model), the code button and the confirm button (calling the click proxy).
 */
public abstract class FragmentMobileResetBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;
  @NonNull
  public final EditText etCode;
  @NonNull
  public final TextView getCodeTv;
  @NonNull
  public final TextView tvConfirm;
  /**
   * The subclass writes this in setViewModel, which also flags a rebind, and each binding pass
   * reads it.
   */
  @Bindable
  protected MobileViewModel mViewModel;
  /**
   * The subclass's onClick reads this at click time; while it is null, clicks do nothing.
   */
  @Bindable
  protected MobileResetFragment.ClickHandler mClickProxy;

  /**
   * _localFieldCount is the number of observed values the subclass registers; here it is two,
   * mobile and code.
   */
  protected FragmentMobileResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, EditText etCode, TextView getCodeTv, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.getCodeTv = getCodeTv;
    this.tvConfirm = tvConfirm;
  }

  public abstract void setViewModel(@Nullable MobileViewModel viewModel);

  @Nullable
  public MobileViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickProxy(@Nullable MobileResetFragment.ClickHandler clickProxy);

  @Nullable
  public MobileResetFragment.ClickHandler getClickProxy() {
    return mClickProxy;
  }
}
