/*
 * Resolves the layout's views once, then on its first rebind attaches two click callbacks that
 * lead to onClick, which calls whichever click handler is set at that moment. invalidateAll in the
 * constructor marks the one dirty bit and requests a rebind. executeBindings clears that bit under
 * the lock, so the listeners are attached only once unless invalidateAll runs again. The view
 * model is stored but drives no bindings.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.ui.main.me.IntegralDetailFragment;
import com.torsavo.cloudlearning.viewmodel.state.IntegralDetailViewModel;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;

/** Binds fragment_integral_detail: the back button to click.navigateBack(), the month title to click.onPickMonth(). */
public class FragmentIntegralDetailBindingImpl extends FragmentIntegralDetailBinding implements ClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The values are indexes into the bindings array that mapBindings fills: 0 is the root, and 1
    // and 2 are the two views passed to the superclass constructor, hence the size 3.
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tvCurrentMonth, 2);
  }

  private final View.OnClickListener mCallback1 = new ClickListener(this, 1);
  private final View.OnClickListener mCallback2 = new ClickListener(this, 2);
  /**
   * All bits are set until the constructor's invalidateAll narrows this to 0x1, the only bit this
   * binding uses.
   */
  private long mDirtyFlags = -1L;

  public FragmentIntegralDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentIntegralDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any other variable id, so the caller knows this layout does not declare
    // it.
    if (com.torsavo.cloudlearning.BR.viewModel == variableId) {
      setViewModel((IntegralDetailViewModel) variable);
    } else if (com.torsavo.cloudlearning.BR.clickHandler == variableId) {
      setClick((IntegralDetailFragment.ClickHandler) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable IntegralDetailViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  public void setClick(@Nullable IntegralDetailFragment.ClickHandler click) {
    // Read at click time, so it needs no rebind.
    this.mClick = click;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      ClickBindingAdapter.setDebouncedClick(this.ivBack, mCallback1);
      ClickBindingAdapter.setDebouncedClick(this.tvCurrentMonth, mCallback2);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    IntegralDetailFragment.ClickHandler click = mClick;
    // With no handler set, clicks do nothing.
    if (click == null) {
      return;
    }
    // The ids match those passed to the two ClickListener callbacks: 1 is the back button, and any
    // other id is the month title.
    if (sourceId == 1) {
      click.navigateBack();
    } else {
      click.onPickMonth();
    }
  }
}
