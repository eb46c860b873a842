/*
 * Declares the test screen binding, exposing one Button filled from the layout's view with id
 * button.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTestBinding extends ViewDataBinding {

  /**
   * Taken from slot 1 by ActivityTestBindingImpl.
   */
  @NonNull
  public final Button actionButton;

  public ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
