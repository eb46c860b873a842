/*
 * Binds a leave-record view model to a RecyclerView. Setters and list observers set bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears those bits, then reads
 * the view model's item binding and record list and hands both to the RecyclerView. Bit 0x1 marks
 * a list change, 0x4 a new view model and 0x8 a full invalidation, and all three lead to the same
 * rebinding.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.data.model.bean.LeaveRecordResponse;
import com.torsavo.cloudlearning.viewmodel.state.LeaveRecordViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentLeaveRecordBindingImpl extends FragmentLeaveRecordBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only rl_container is mapped by id, into slot 2 of the bindings array; the constructor casts
    // slots 0, 1 and 2 to the linear layout, the RecyclerView and the relative layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_container, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll call then narrows it to the single
   * full-rebind bit.
   */
  public long mDirtyFlags = -1L;

  public FragmentLeaveRecordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentLeaveRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, which executeBindings uses for the record
    // list.
    super(bindingComponent, root, 1, (RecyclerView) bindings[1],
        (RelativeLayout) bindings[2], (LinearLayout) bindings[0]);
    this.recyclerView.setTag(null);
    this.linearLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any earlier pending bits are replaced by the one bit that
      // every mask in executeBindings includes.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 7 routes to setView and 8 to setViewModel; any other id returns false so the caller knows
    // the variable does not belong to this layout.
    if (7 == variableId) {
      setView((android.view.View) variable);
    } else if (8 == variableId) {
      setViewModel((com.torsavo.cloudlearning.viewmodel.state.LeaveRecordViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onListChange((ObservableArrayList<LeaveRecordResponse>) object, fieldId);
    }
    return false;
  }

  public final boolean onListChange(ObservableArrayList<LeaveRecordResponse> ListViewModeL,
      int fieldId) {
    // Only field id 0 sets the list bit; other ids leave the flags untouched and return false.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Stores the view without setting a dirty bit, since executeBindings never reads mView.
   */
  public void setView(@Nullable android.view.View View) {
    this.mView = View;
  }

  public void setViewModel(@Nullable LeaveRecordViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x4 plus the rebind request makes the next pass re-read the adapter and list from the
      // new view model.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and clearing under the lock means a change arriving while this pass runs sets a
    // fresh bit and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemBinding viewModelAdapter = null;
    com.torsavo.cloudlearning.viewmodel.state.LeaveRecordViewModel viewModel =
        mViewModel;
    ObservableArrayList<LeaveRecordResponse> viewModelList = null;

    // Mask 0xd covers bits 0x1, 0x4 and 0x8.
    if ((dirtyFlags & 0xdL) != 0) {

      if (viewModel != null) {
        // read viewModel.adapter
        viewModelAdapter = viewModel.getAdapter();
        // read viewModel.recordList
        viewModelList = viewModel.getRecordList();
      }
      // Points slot 0 at the current list so later list changes reach onListChange; with a null
      // view model the list is null and the slot observes nothing.
      updateRegistration(0, viewModelList);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // With a null view model both the item binding and the list passed here are null.
      BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelAdapter,
          viewModelList, null, null, null, null);
    }
  }
}
