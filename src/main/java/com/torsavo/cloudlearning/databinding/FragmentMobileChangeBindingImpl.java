/*
 * Maps the mobile-change layout's root and two id-mapped text views, keeps the view model and view
 * passed to it, and runs a rebind cycle that only clears its dirty bits. No observer slots are
 * reserved and executeBindings writes to no view, so the view model is held only as a stored
 * reference.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel;

public class FragmentMobileChangeBindingImpl extends FragmentMobileChangeBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // mobileTv and getCodeTv go to slots 1 and 2; the constructor passes slot 2 first because the
    // base constructor takes the code view before the number view.
    sViewsWithIds.put(R.id.mobileTv, 1);
    sViewsWithIds.put(R.id.getCodeTv, 2);
  }

  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final LinearLayout mboundView0;

  public FragmentMobileChangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentMobileChangeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is ever registered for observation, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0, (TextView) bindings[2],
        (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Any id other than the view or viewModel constants returns false.
    if (com.torsavo.cloudlearning.BR.view == variableId) {
      setView((android.view.View) variable);
    } else if (com.torsavo.cloudlearning.BR.viewModel == variableId) {
      setViewModel(
          (com.torsavo.cloudlearning.viewmodel.state.MobileViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Stores the view model without setting a dirty bit or requesting a rebind.
   */
  public void setViewModel(
      @Nullable com.torsavo.cloudlearning.viewmodel.state.MobileViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  public void setView(@Nullable android.view.View View) {
    this.mView = View;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags is all this pass does, so after the first pass hasPendingBindings returns
    // false.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
