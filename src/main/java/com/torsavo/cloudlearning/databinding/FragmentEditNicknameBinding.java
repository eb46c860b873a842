/*
 * Declares the root RelativeLayout and three bindable variables for a nickname-editing layout: a
 * UserInfoViewModel, a root view and an EditNicknameFragment.NicknameHandler. The constructor
 * stores only the root, and a subclass implements the two abstract setters and performs the
 * binding.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.EditNicknameFragment;
import com.torsavo.cloudlearning.viewmodel.state.UserInfoViewModel;

public abstract class FragmentEditNicknameBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  public UserInfoViewModel viewModel;

  @Bindable
  public View rootView;

  @Bindable
  public EditNicknameFragment.NicknameHandler handler;

  public FragmentEditNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setHandler(@Nullable EditNicknameFragment.NicknameHandler handler);

  public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);
}
