/*
 * Declares the views and bindable variables for a layout that holds an avatar image, a
 * RecyclerView and a description text. The constructor only stores the three views it is handed. A
 * subclass supplies setViewModel and does the binding, while viewModel and rootView stay plain
 * public fields.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

public abstract class ActivitySwitchClassBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView descText;

  @Bindable
  public SwitchViewModel viewModel;

  @Bindable
  public View rootView;

  public ActivitySwitchClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, RecyclerView recyclerView, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
    this.descText = descText;
  }

  public abstract void setViewModel(@Nullable SwitchViewModel viewModel);
}
