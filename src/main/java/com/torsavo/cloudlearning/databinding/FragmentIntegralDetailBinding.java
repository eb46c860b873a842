/*
 * Holds the two views the layout gives ids to, plus the two @Bindable variables. The subclass
 * fills the view fields through this constructor and implements the setters; the getters just
 * return the stored fields.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.IntegralDetailFragment;
import com.torsavo.cloudlearning.viewmodel.state.IntegralDetailViewModel;

/**
 * Binding base of fragment_integral_detail: its back button and month title, and the variables that
 * FragmentIntegralDetailBindingImpl binds (the back and the month title call the click handler).
 */
public abstract class FragmentIntegralDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final TextView tvCurrentMonth;
  /**
   * Both variables are protected and set only through the abstract setters. getViewModel and
   * getClick return whatever the last setter stored, or null before any set.
   */
  @Bindable
  protected IntegralDetailViewModel mViewModel;
  @Bindable
  protected IntegralDetailFragment.ClickHandler mClick;

  /**
   * The views arrive already resolved from the layout, in the order ivBack, tvCurrentMonth.
   */
  protected FragmentIntegralDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, TextView tvCurrentMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvCurrentMonth = tvCurrentMonth;
  }

  public abstract void setViewModel(@Nullable IntegralDetailViewModel viewModel);

  @Nullable
  public IntegralDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable IntegralDetailFragment.ClickHandler click);

  @Nullable
  public IntegralDetailFragment.ClickHandler getClick() {
    return mClick;
  }
}
