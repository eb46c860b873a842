/*
 * Base binding for a layout with no named views or variables; the constructor only forwards to
 * ViewDataBinding.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSystemBinding extends ViewDataBinding {
  public FragmentSystemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
