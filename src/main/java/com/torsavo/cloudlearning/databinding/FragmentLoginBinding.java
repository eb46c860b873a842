/*
 * Holds the fourteen views of the login layout and its two @Bindable variables. The constructor
 * receives the views in one fixed order and stores each in a final field, and the subclass
 * implements setViewModel. mViewModel and mView are public fields, so other code can also read or
 * write them directly.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torsavo.cloudlearning.ui.welcome.login.LoginViewModel;

/**
 * Binding base of fragment_login: its views and variables, as FragmentLoginBindingImpl passes
 * and sets them.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;
  @NonNull
  public final TextView countryCodeTv;
  @NonNull
  public final EditText codeEt;
  @NonNull
  public final EditText phoneEt;
  @NonNull
  public final TextView getCodeTv;
  @NonNull
  public final TextView loginTv;
  @NonNull
  public final LottieAnimationView lottieView;
  @NonNull
  public final LottieAnimationView lottieViewBg;
  @NonNull
  public final View mobileDivideView;
  @NonNull
  public final TextView tvChildPrivacy;
  @NonNull
  public final TextView tvPrivacy;
  @NonNull
  public final TextView tvTag;
  @NonNull
  public final TextView tvUser;
  @NonNull
  public final ImageView wechatIv;
  @Bindable
  public LoginViewModel mViewModel;
  @Bindable
  public View mView;

  /**
   * Views are matched to fields only by argument position. Two TextViews or EditTexts passed in
   * swapped order still compile but end up in each other's fields.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView countryCodeTv, EditText codeEt, EditText phoneEt,
      TextView getCodeTv, TextView loginTv, LottieAnimationView lottieView,
      LottieAnimationView lottieViewBg, View mobileDivideView, TextView tvChildPrivacy,
      TextView tvPrivacy, TextView tvTag, TextView tvUser, ImageView wechatIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.countryCodeTv = countryCodeTv;
    this.codeEt = codeEt;
    this.phoneEt = phoneEt;
    this.getCodeTv = getCodeTv;
    this.loginTv = loginTv;
    this.lottieView = lottieView;
    this.lottieViewBg = lottieViewBg;
    this.mobileDivideView = mobileDivideView;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvPrivacy = tvPrivacy;
    this.tvTag = tvTag;
    this.tvUser = tvUser;
    this.wechatIv = wechatIv;
  }

  /**
   * Abstract, so each subclass supplies how the view model is stored.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
