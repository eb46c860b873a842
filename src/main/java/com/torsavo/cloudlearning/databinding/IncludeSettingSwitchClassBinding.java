/*
 * Abstract data-binding base for the switch-class settings row; it carries one bindable ProxyClick
 * handler and hands construction arguments straight to ViewDataBinding.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.MeFragment;

public abstract class IncludeSettingSwitchClassBinding extends ViewDataBinding {

  @Bindable
  public MeFragment.ProxyClick mItem;

  public IncludeSettingSwitchClassBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
