/*
 * Holds typed references to the leave-record screen's list, relative layout and outer linear
 * layout, plus the bindable view model and view fields that the implementing subclass reads when
 * it rebinds.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.viewmodel.state.LeaveRecordViewModel;

public abstract class FragmentLeaveRecordBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final RelativeLayout relativeLayout;
  @NonNull
  public final LinearLayout linearLayout;
  @Bindable
  public LeaveRecordViewModel mViewModel;
  @Bindable
  public View mView;

  /**
   * The three views arrive already resolved from the inflated layout, and the local field count
   * passed to the base constructor sets how many observable slots the subclass can register.
   */
  public FragmentLeaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout relativeLayout, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
  }
}
