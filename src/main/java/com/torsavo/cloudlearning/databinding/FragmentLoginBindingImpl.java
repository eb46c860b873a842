/*
 * Binds a login view model's phone and code LiveData two ways to two EditTexts and enables the
 * login button only when both inputs have the required lengths. Typing runs an inverse listener
 * that writes the text into the matching LiveData; LiveData changes set dirty bits (0x1 phone, 0x2
 * code), setViewModel sets 0x8 and invalidateAll 0x10. executeBindings reads the values, writes
 * them back to the fields and recomputes the enabled state. Bits 0x20 to 0x100 are only ORed into
 * the local copy within one pass, recording which branch of a condition was taken.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.ui.welcome.login.LoginViewModel;
import com.airbnb.lottie.LottieAnimationView;

import me.hgj.jetpackmvvm.callback.livedata.StringLiveData;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Eleven ids map views that no expression writes to into slots 4 to 14; slots 0 to 3 hold the
    // root and the three views the bindings update.
    sViewsWithIds.put(R.id.lottieViewBg, 4);
    sViewsWithIds.put(R.id.lottieView, 5);
    sViewsWithIds.put(R.id.countryCodeTv, 6);
    sViewsWithIds.put(R.id.mobileDivideView, 7);
    sViewsWithIds.put(R.id.getCodeTv, 8);
    sViewsWithIds.put(R.id.wechatIv, 9);
    sViewsWithIds.put(R.id.checkbox, 10);
    sViewsWithIds.put(R.id.tvTag, 11);
    sViewsWithIds.put(R.id.tvUser, 12);
    sViewsWithIds.put(R.id.tvPrivacy, 13);
    sViewsWithIds.put(R.id.tvChildPrivacy, 14);
  }

  // views
  @NonNull
  public final RelativeLayout mboundView0;
  // Inverse Binding Event Handlers
  public InverseBindingListener codeEtandroidTextAttrChanged =
      new InverseBindingListener() {
        // Runs on text changes of codeEt once executeBindings has attached it, copying the field's
        // current text into the view model's code LiveData.
        @Override
        public void onChange() {
          // Inverse of viewModel.code.value
          java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(codeEt);
          // localize variables for thread safety
          LoginViewModel viewModel = mViewModel;
          // viewModel.code
          StringLiveData viewModelCode = null;

          // With no view model or no code LiveData the edit is dropped, so text typed before
          // setViewModel is not stored anywhere.
          if (viewModel != null) {

            viewModelCode = viewModel.getCodeInput();

            if (viewModelCode != null) {

              // If slot 1 is observing this LiveData, the new value comes back through
              // onCodeChanged as dirty bit 0x2 and schedules a rebind.
              viewModelCode.setValue(callbackArg0);
            }
          }
        }
      };
  public InverseBindingListener phoneEtandroidTextAttrChanged =
      new InverseBindingListener() {
        // Mirror of the code listener for phoneEt, writing into the phone LiveData instead.
        @Override
        public void onChange() {
          // Inverse of viewModel.phone.value
          java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(phoneEt);
          // localize variables for thread safety
          LoginViewModel viewModel = mViewModel;
          // viewModel.phone
          StringLiveData viewModelPhone = null;

          if (viewModel != null) {

            viewModelPhone = viewModel.getPhoneInput();

            if (viewModelPhone != null) {

              // If slot 0 is observing this LiveData, the change returns through onPhoneChanged as
              // dirty bit 0x1.
              viewModelPhone.setValue(callbackArg0);
            }
          }
        }
      };
  public long mDirtyFlags = -1L;

  public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root to fill 15 slots: the four tagged views and the eleven id-mapped
    // ones.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 2 reserves observer slots 0 for the phone and 1 for the code; the
    // indexes pick each typed view out of the mapped slots.
    super(bindingComponent, root, 2, (CheckBox) bindings[10],
        (TextView) bindings[6], (EditText) bindings[2],
        (EditText) bindings[1], (TextView) bindings[8],
        (TextView) bindings[3], (LottieAnimationView) bindings[5],
        (LottieAnimationView) bindings[4], (View) bindings[7],
        (TextView) bindings[14], (TextView) bindings[13],
        (TextView) bindings[11], (TextView) bindings[12],
        (ImageView) bindings[9]);
    this.codeEt.setTag(null);
    this.phoneEt.setTag(null);
    this.loginTv.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all pending bits with 0x10, which every mask in executeBindings includes, so the
      // next pass also attaches the text watchers.
      mDirtyFlags = 0x10L;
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
    // Id 7 routes to setView and 8 to setViewModel; any other id returns false.
    if (7 == variableId) {
      setView((android.view.View) variable);
    } else if (8 == variableId) {
      setViewModel((com.torsavo.cloudlearning.ui.welcome.login.LoginViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the phone LiveData and slot 1 the code LiveData, matching the indexes passed to
    // updateLiveDataRegistration.
    switch (localFieldId) {
      case 0:
        return onPhoneChanged((me.hgj.jetpackmvvm.callback.livedata.StringLiveData) object, fieldId);
      case 1:
        return onCodeChanged((me.hgj.jetpackmvvm.callback.livedata.StringLiveData) object, fieldId);
    }
    return false;
  }

  public final boolean onPhoneChanged(me.hgj.jetpackmvvm.callback.livedata.StringLiveData phone,
      int fieldId) {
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

  public final boolean onCodeChanged(me.hgj.jetpackmvvm.callback.livedata.StringLiveData code,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.torsavo.cloudlearning.ui.welcome.login.LoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x8 lies in masks 0x1b, 0x19 and 0x1a, so a new view model re-reads both inputs and
      // the enabled state.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setView(@Nullable android.view.View View) {
    // Stores the view without setting a bit, since executeBindings never reads mView.
    this.mView = View;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.torsavo.cloudlearning.ui.welcome.login.LoginViewModel viewModel =
        mViewModel;
    boolean loginEnabled = false;
    StringLiveData viewModelPhone = null;
    java.lang.String viewModelPhoneValue = null;
    java.lang.String viewModelCodeValue = null;
    boolean viewModelCodeValueLength4 = false;
    boolean viewModelPhoneValueLength11 = false;

    // 0x1b combines phone, code, view model and full rebind; the code is re-read even on a
    // phone-only change because the enabled state depends on both inputs.
    if ((dirtyFlags & 0x1bL) != 0) {

      // 0x19 leaves out the code bit, so the phone is read here only when the phone, the view
      // model or the whole binding changed.
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.phone
          viewModelPhone = viewModel.getPhoneInput();
        }
        updateLiveDataRegistration(0, viewModelPhone);

        if (viewModelPhone != null) {
          // read viewModel.phone.value
          viewModelPhoneValue = viewModelPhone.getValue();
        }
      }
      StringLiveData viewModelCode = null;
      if (viewModel != null) {
        // read viewModel.code
        viewModelCode = viewModel.getCodeInput();
      }
      updateLiveDataRegistration(1, viewModelCode);

      if (viewModelCode != null) {
        // read viewModel.code.value
        viewModelCodeValue = viewModelCode.getValue();
      }

      // read viewModel.code.value.length() == 4
      viewModelCodeValueLength4 =
          (viewModelCodeValue != null ? viewModelCodeValue.length() : 0) == 4;
      // A null code counts as length 0. For example "1234" sets 0x40 and leads to the phone check,
      // while "123" sets 0x20 and the phone length is never tested.
      if ((dirtyFlags & 0x1bL) != 0) {
        if (viewModelCodeValueLength4) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
    }
    // On a code-only change the 0x19 block was skipped, so the phone LiveData and its value are
    // fetched again here and slot 0 is registered on this path too.
    if ((dirtyFlags & 0x40L) != 0) {

      if (viewModel != null) {
        // read viewModel.phone
        viewModelPhone = viewModel.getPhoneInput();
      }
      updateLiveDataRegistration(0, viewModelPhone);

      if (viewModelPhone != null) {
        // read viewModel.phone.value
        viewModelPhoneValue = viewModelPhone.getValue();
      }

      // read viewModel.phone.value.length() == 11
      viewModelPhoneValueLength11 =
          (viewModelPhoneValue != null ? viewModelPhoneValue.length() : 0) == 11;
    }
    // Example: code "1234" with an 11-character phone gives true; code "1234" with a 10-character
    // phone, or a 3-character code with any phone, gives false.
    if ((dirtyFlags & 0x1bL) != 0) {

      // login is enabled only with a 4-character code and an 11-character phone number
      loginEnabled = viewModelCodeValueLength4 ? viewModelPhoneValueLength11 : false;
      if ((dirtyFlags & 0x1bL) != 0) {
        dirtyFlags |= loginEnabled ? 0x100L : 0x80L;
      }
    }
    // 0x1a is code, view model and full rebind, so a phone-only change leaves the code field's
    // text alone.
    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(this.codeEt, viewModelCodeValue);
    }
    // The text watchers are attached only on a full rebind, which the constructor's invalidateAll
    // provides for the first pass.
    if ((dirtyFlags & 0x10L) != 0) {
      TextViewBindingAdapter
          .setTextWatcher(this.codeEt, null, null, null, codeEtandroidTextAttrChanged);
      TextViewBindingAdapter
          .setTextWatcher(this.phoneEt, null, null, null, phoneEtandroidTextAttrChanged);
    }
    // 0x19 plays the same role for the phone field, so a code-only change does not rewrite it.
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.phoneEt, viewModelPhoneValue);
    }
    if ((dirtyFlags & 0x1bL) != 0) {
      this.loginTv.setEnabled(loginEnabled);
    }
  }
}
