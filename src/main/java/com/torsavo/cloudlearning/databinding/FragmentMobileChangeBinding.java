/*
 * Holds typed references to the mobile-change screen's number and code-request text views, plus
 * bindable view model and view fields for the implementing class.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel;

public abstract class FragmentMobileChangeBinding extends ViewDataBinding {

  @NonNull
  public final TextView getCodeTv;
  @NonNull
  public final TextView mobileTv;
  @Bindable
  public MobileViewModel mViewModel;
  @Bindable
  public View mView;

  /**
   * tvSmsCode fills getCodeTv and tvMobile fills mobileTv.
   */
  public FragmentMobileChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSmsCode, TextView tvMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getCodeTv = tvSmsCode;
    this.mobileTv = tvMobile;
  }
}
