/*
 * Base binding type for the history fragment layout; it declares no views or variables beyond the
 * root.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentHistoryBinding extends ViewDataBinding {

  public FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
