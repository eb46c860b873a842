/*
 * Generated binding for the phone-reset form. Setting the view model, or a change in its mobile or
 * code LiveData, sets a bit in mDirtyFlags and schedules a rebind. executeBindings then copies the
 * values into the fields and re-observes the LiveData. Typing writes back through the inverse
 * listeners, and clicks reach the click proxy through onClick.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.ui.main.me.MobileResetFragment;
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel;

import me.hgj.jetpackmvvm.callback.livedata.StringLiveData;
import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;

/**
 * Binds fragment_mobile_reset: viewModel.mobile and viewModel.code both ways to the phone and code
 * fields; getCodeTv to clickProxy.requestCode(), tvConfirm to clickProxy.submitReset().
 */
public class FragmentMobileResetBindingImpl extends FragmentMobileResetBinding implements ClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
    // the four views take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.etPhone, 1);
    sViewsWithIds.put(R.id.etCode, 2);
    sViewsWithIds.put(R.id.getCodeTv, 3);
    sViewsWithIds.put(R.id.tvConfirm, 4);
  }

  /**
   * Source ids 1 and 2 come back in onClick, where they tell the code button from the confirm
   * button.
   */
  private final View.OnClickListener mCallback1 = new ClickListener(this, 1);
  private final View.OnClickListener mCallback2 = new ClickListener(this, 2);
  /**
   * Runs after each edit of the phone field and stores the text in viewModel.mobile. That change
   * then flags 0x1, and on rebind setText leaves the field alone because its text already matches.
   */
  private final InverseBindingListener etPhoneAttrChanged = () -> {
    MobileViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.getMobile().setValue(TextViewBindingAdapter.getTextString(etPhone));
    }
  };
  private final InverseBindingListener etCodeAttrChanged = () -> {
    MobileViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.getCode().setValue(TextViewBindingAdapter.getTextString(etCode));
    }
  };
  /** 0x1 mobile changed, 0x2 code changed, 0x4 view model set, 0x8 full rebind (listeners). */
  private long mDirtyFlags = -1L;

  public FragmentMobileResetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentMobileResetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local fields: slot 0 observes mobile and slot 1 observes code, matching
    // onFieldChange and updateLiveDataRegistration.
    super(bindingComponent, root, 2, (android.widget.EditText) bindings[1], (android.widget.EditText) bindings[2],
        (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets all four bits, so the first pass binds both texts and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0xfL;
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
    if (com.torsavo.cloudlearning.BR.viewModel == variableId) {
      setViewModel((MobileViewModel) variable);
    } else if (com.torsavo.cloudlearning.BR.clickProxy == variableId) {
      setClickProxy((MobileResetFragment.ClickHandler) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable MobileViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(com.torsavo.cloudlearning.BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setClickProxy(@Nullable MobileResetFragment.ClickHandler clickProxy) {
    // Read at click time, so it needs no rebind.
    this.mClickProxy = clickProxy;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != com.torsavo.cloudlearning.BR._all) {
      return false;
    }
    synchronized (this) {
      // Slot 0 is mobile, so a change there flags 0x1; slot 1, the code, flags 0x2.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Takes and clears the flags under the lock, so a change made during this pass sets new bits
    // for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MobileViewModel viewModel = mViewModel;
    StringLiveData mobile = viewModel != null ? viewModel.getMobile() : null;
    StringLiveData code = viewModel != null ? viewModel.getCode() : null;
    // 0xd covers 0x1, 0x4 and 0x8. For example, a code edit alone gives 0x2, which skips this
    // block, so only the code block runs.
    if ((dirtyFlags & 0xdL) != 0) {
      // Swaps the LiveData observed in slot 0. With no view model both values are null, and the
      // field is emptied.
      updateLiveDataRegistration(0, mobile);
      TextViewBindingAdapter.setText(this.etPhone, mobile != null ? mobile.getValue() : null);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      updateLiveDataRegistration(1, code);
      TextViewBindingAdapter.setText(this.etCode, code != null ? code.getValue() : null);
    }
    // Only a full rebind (0x8) attaches the listeners; they hold no data, so attaching them once
    // is enough.
    if ((dirtyFlags & 0x8L) != 0) {
      ClickBindingAdapter.setDebouncedClick(this.getCodeTv, mCallback1);
      ClickBindingAdapter.setDebouncedClick(this.tvConfirm, mCallback2);
      TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeAttrChanged);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    MobileResetFragment.ClickHandler clickProxy = mClickProxy;
    if (clickProxy == null) {
      return;
    }
    // Id 1 is mCallback1 on getCodeTv; every other id, which here is only 2, is the confirm
    // button.
    if (sourceId == 1) {
      clickProxy.requestCode();
    } else {
      clickProxy.submitReset();
    }
  }
}
