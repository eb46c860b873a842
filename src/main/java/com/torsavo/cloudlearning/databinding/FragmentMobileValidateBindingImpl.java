/*
 * Keeps mobileEditText, the send button and the click proxy in step with a MobileViewModel through
 * one long of dirty bits, mDirtyFlags. Setters, LiveData callbacks and invalidateAll each set bits
 * under the object's lock and ask for a rebind. executeBindings later takes and clears the bits
 * and updates only the views that depend on them. Text typed by the user flows the other way: the
 * text watcher writes it into the view model, the observed LiveData marks bit 0x1, and the next
 * pass writes it back.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;

/**
 * Binds the mobile validation layout: mirrors viewModel.getCode() into the edit text both ways, enables
 * tvSend only when the text has exactly 4 characters, and routes the two clicks to the click
 * proxy.
 */
public class FragmentMobileValidateBindingImpl extends FragmentMobileValidateBinding implements ClickListener.Listener  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id is stored in slot 4 of the five-slot array that mapBindings
        // returns.
        sViewsWithIds.put(R.id.mobile_edit_text, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.EditText mobileEditText;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Listener for source id 2; it is attached to tvSend, and onClick turns it into
     * clickProxy.verifyCode().
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    public InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits the text; writes it back into viewModel.getCode(), and does nothing
        // if the view model or q() is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getCode().getValue()
            //         is viewModel.getCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCode() != null
            boolean viewModelQJavaLangObjectNull = false;
            // viewModel
            MobileViewModel viewModel = mViewModel;
            // viewModel.getCode()
            MutableLiveData viewModelQ = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelQ = viewModel.getCode();
                viewModelQJavaLangObjectNull = (viewModelQ) != (null);
                if (viewModelQJavaLangObjectNull) {
                    // Setting the LiveData notifies the observer registered in executeBindings,
                    // which sets bit 0x1 and schedules a pass that writes the same text back into
                    // the view.
                    viewModelQ.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public FragmentMobileValidateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks root and returns a five-slot array of views, one per binding index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentMobileValidateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count: one observed LiveData, viewModel.getCode(), registered as
        // field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Each mapped view's tag is reset to null once it has been found.
        this.tvTitle.setTag(null);
        this.tvSend.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mobileEditText = (android.widget.EditText) bindings[1];
        this.mobileEditText.setTag(null);
        // Stores this binding as the root view's tag, so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // Sets the full-invalidation bit, so the first pass binds everything, including the click
        // and text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x10 lies inside both masks that
                // executeBindings tests, 0x19 and 0x10.
                mDirtyFlags = 0x10L;
        }
        // Schedules a run of executeBindings instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 1 and 5 select the view, the click proxy and the view model. Any other id changes
        // nothing and returns false, so the caller knows it was not accepted.
        if (4 == variableId) {
            setView((android.view.View) variable);
        }
        else if (1 == variableId) {
            setClickProxy((com.torsavo.cloudlearning.ui.main.me.MobileValidateFragment.ButtonHandler) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.torsavo.cloudlearning.viewmodel.state.MobileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    @Override
    public void setClickProxy(@Nullable com.torsavo.cloudlearning.ui.main.me.MobileValidateFragment.ButtonHandler ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x4 is in no mask that executeBindings tests. onClick reads mClickProxy at click
            // time, so a new proxy takes effect without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.torsavo.cloudlearning.viewmodel.state.MobileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls in mask 0x19, so the next pass re-reads getCode() from the new model
            // and moves the LiveData observation over to it.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding's properties that the view model changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is viewModel.getCode(); any other id is ignored.
                return onLiveDataChanged((me.hgj.jetpackmvvm.callback.livedata.StringLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on. Returning true makes the base class request a rebind for the 0x1
     * bit just set.
     */
    public final boolean onLiveDataChanged(me.hgj.jetpackmvvm.callback.livedata.StringLiveData LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and starts another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelQGetValueLengthEquals4 = false;
        int viewModelQGetValueLength = 0;
        MobileViewModel viewModel = mViewModel;
        java.lang.String viewModelQGetValue = null;
        me.hgj.jetpackmvvm.callback.livedata.StringLiveData viewModelQ = null;

        // 0x19 covers bits 0x1, 0x8 and 0x10: the code LiveData changed, the model changed, or
        // everything was invalidated. Any of these means the text and the send button must be
        // recomputed.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getCode()
                    viewModelQ = viewModel.getCode();
                }
            // Runs even when viewModelQ is null. A null stops observing the old LiveData, and a
            // non-null value starts observing it as local field 0.
            updateLiveDataRegistration(0, viewModelQ);


            // A null value counts as length 0. For example, null or "123" leaves tvSend disabled,
            // while "1234" gives length 4 and enables it.
            if (viewModelQ != null) {
                // read viewModel.getCode().getValue()
                viewModelQGetValue = viewModelQ.getValue();
            }


            // read viewModel.getCode().getValue().length()
            viewModelQGetValueLength = ((viewModelQGetValue) != null) ? viewModelQGetValue.length() : 0;
            // read viewModel.getCode().getValue().length() == 4
            viewModelQGetValueLengthEquals4 = (viewModelQGetValueLength) == (4);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelQGetValueLengthEquals4) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Listeners are attached only on full invalidation (from the constructor or after
        // invalidateAll), not on every data change.
        if ((dirtyFlags & 0x10L) != 0) {

            // tvTitle leads to source 1 (sendCode) and tvSend to source 2 (verifyCode), both
            // through onClick.
            ClickBindingAdapter.setDebouncedClick(this.tvTitle, mCallback1);
            ClickBindingAdapter.setDebouncedClick(this.tvSend, mCallback2);
            // Only the after-change hook is set, to editTextAttrChanged, which pushes typed text
            // into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The enabled state and the text both come from the same single read of the LiveData
            // value.
            this.tvSend.setEnabled(viewModelQGetValueLengthEquals4);
            // The library's setText leaves the view alone when the text is unchanged, so echoing
            // the user's own edit back does not cycle through the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEditText, viewModelQGetValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;
        // clickProxy
        com.torsavo.cloudlearning.ui.main.me.MobileValidateFragment.ButtonHandler clickProxy = mClickProxy;



        // mClickProxy was copied into a local before this switch. A null proxy makes either click
        // do nothing, and an unknown source id does nothing.
        switch(sourceId) {
            case 1: {
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // clickProxy.sendCode()
                    clickProxy.sendCode();
                }
                break;
            }
            case 2: {
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // clickProxy.verifyCode()
                    clickProxy.verifyCode();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getCode()
        flag 2 (0x4L): clickProxy
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.getCode().getValue().length() == 4 is false
        flag 6 (0x40L): viewModel.getCode().getValue().length() == 4 is true
    flag mapping end*/
}
