/*
 * Base binding for a layout that exposes one LinearLayout named container, supplied by subclasses
 * from the mapped views, with no data variables.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  public FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
