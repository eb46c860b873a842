/*
 * Holds the views of the more-settings screen as final fields, so the screen can reach them
 * without lookups. These are the phone row and its text, the close-account entry and its tag, and
 * the policy, agreement, update and version texts. The layout declares no variables, so this class
 * has no setters or getters and nothing to rebind.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of fragment_more_setting: its views, as FragmentMoreSettingBindingImpl passes
 * them. The layout has no variables.
 */
public abstract class FragmentMoreSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView mobileTv;
  @NonNull
  public final RelativeLayout modifyMobileLayout;
  @NonNull
  public final TextView tvChildPrivacyPolicy;
  @NonNull
  public final TextView tvCloseAccount;
  @NonNull
  public final TextView tvCloseAccountTag;
  @NonNull
  public final TextView tvPrivacyPolicy;
  @NonNull
  public final TextView tvUpdate;
  @NonNull
  public final TextView tvUserAgreement;
  @NonNull
  public final TextView tvVersion;

  /**
   * The views arrive in the order of the subclass's bindings array and are stored once; they never
   * change while the binding lives.
   */
  protected FragmentMoreSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView mobileTv, RelativeLayout modifyMobileLayout,
      TextView tvChildPrivacyPolicy, TextView tvCloseAccount, TextView tvCloseAccountTag,
      TextView tvPrivacyPolicy, TextView tvUpdate, TextView tvUserAgreement,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileTv = mobileTv;
    this.modifyMobileLayout = modifyMobileLayout;
    this.tvChildPrivacyPolicy = tvChildPrivacyPolicy;
    this.tvCloseAccount = tvCloseAccount;
    this.tvCloseAccountTag = tvCloseAccountTag;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUpdate = tvUpdate;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }
}
