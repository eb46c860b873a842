/*
 * Base binding for the welcome layout. It holds two ConstraintLayouts and a title TextView passed
 * in by subclasses, plus a WelcomeViewModel variable marked bindable.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.welcome.WelcomeViewModel;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Assigned by the subclass's setViewModel, and null until then.
   */
  @Bindable
  public WelcomeViewModel mViewModel;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, TextView titleText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
  }
}
