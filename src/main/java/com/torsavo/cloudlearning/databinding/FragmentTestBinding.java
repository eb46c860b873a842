/*
 * Base binding for a layout that exposes one TextView, textView, which subclasses pass in from the
 * mapped views; it declares no variables.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public FragmentTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
