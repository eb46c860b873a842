/*
 * Binds a SwitchViewModel to its layout: the current user's name goes into a TextView, and the
 * user's class list drives the RecyclerView through the view model's item binding. Setters and
 * observable callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and does all the view work. Local field 0
 * tracks the view model's current-user observable, so replacing the user there re-runs the
 * binding.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableParcelable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.data.model.bean.UserInfo;
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ActivitySwitchClassBindingImpl extends ActivitySwitchClassBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_des, 3);
    sViewsWithIds.put(R.id.iv_avatar, 4);
  }

  // views
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView nameText;

  // System
  public long dirtyFlags = -1;

  public ActivitySwitchClassBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ActivitySwitchClassBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves registration slot 0, which executeBindings points at the
    // current-user observable.
    super(bindingComponent, root, 1, (ImageView) bindings[4], (RecyclerView) bindings[2],
        (TextView) bindings[3]);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    nameText = (TextView) bindings[1];
    nameText.setTag(null);
    recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 is the full-refresh bit; assigning it replaces any pending bits, and it lies
      // inside the 0xd mask that executeBindings tests.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onInfoChange((ObservableParcelable<UserInfo>) object, fieldId);
      }
    }
    return false;
  }

  public final boolean onInfoChange(ObservableParcelable<UserInfo> userInfo, int fieldId) {
    // Only fieldId 0 marks the current user dirty with bit 0x1; any other property id is ignored
    // and returns false.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 7 stores the root view and id 8 the view model; any other id returns false, so the caller
    // knows the variable was not taken.
    if (7 == variableId) {
      setRootView((View) variable);
    }
    else if (8 == variableId) {
      setViewModel((SwitchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SwitchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setRootView(@Nullable View rootView) {
    // Only stores the view: no dirty bit is set and nothing is rebound, and executeBindings never
    // reads it.
    this.rootView = rootView;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing the flags inside the lock means a change that arrives while the views
      // update sets fresh bits and is handled in the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableField<UserInfo> currentUserViewModelInfo = null;
    SwitchViewModel viewModel = this.viewModel;
    java.lang.String viewModelInfoName = null;
    ItemBinding classViewModelClassBinding = null;
    UserInfo viewModelInfoGetValue = null;
    List viewModelInfoClasses = null;

    // Mask 0xd is 0x1 | 0x4 | 0x8, that is, a user change, a new view model or a full refresh. For
    // example, after setViewModel the bits are 0x4; 0x4 & 0xd is nonzero, so the whole chain below
    // is read again.
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModel != null) {
        // read viewModel.currentUser
        currentUserViewModelInfo = viewModel.getCurrentUser();
        // read viewModel.classBinding
        classViewModelClassBinding = viewModel.getClassBinding();
      }
      // Re-points local field 0 on every pass, so a different ObservableField returned by a new
      // view model is watched from then on.
      updateRegistration(0, currentUserViewModelInfo);

      if (currentUserViewModelInfo != null) {
        // read viewModel.currentUser.get()
        viewModelInfoGetValue = currentUserViewModelInfo.get();
      }

      // With no view model or no current user, the name and class list stay null, and those nulls
      // are what reach the views.
      if (viewModelInfoGetValue != null) {
        // read viewModel.currentUser.get().name
        viewModelInfoName = viewModelInfoGetValue.getName();
        // read viewModel.currentUser.get().classes
        viewModelInfoClasses = viewModelInfoGetValue.getClasses();
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // Uses the same mask as the read block, so the views are written exactly when their inputs
      // were recomputed.
      TextViewBindingAdapter.setText(this.nameText, viewModelInfoName);
      BindingRecyclerViewAdapters.setAdapter(this.recyclerView, classViewModelClassBinding, viewModelInfoClasses, null, null, null, null);
    }
  }
}
