/*
 * Fills the switch-class screen from a SwitchViewModel. setViewModel, or a change to the model's
 * observed user info, sets dirty bits and requests a rebind. executeBindings then reads the name
 * and class list from that user info and pushes them into the header text and into the
 * RecyclerView through the model's class item binding. Every flag read and write happens inside
 * synchronized(this), and executeBindings copies the flags and then clears them before working, so
 * a change that arrives during a pass schedules another pass.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentSwitchClassBindingImpl extends FragmentSwitchClassBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only these two views need id entries; slots 0 to 2 (root, name text and list) are
        // located by mapBindings without one.
        sViewsWithIds.put(R.id.tv_des, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public FragmentSwitchClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 name text, 2 list, 3 and 4 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentSwitchClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the view model's observed user info.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 user info changed, 0x4 viewModel replaced, 0x8 full
                // invalidate.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 7 = view, 8 = viewModel
        boolean variableSet = true;
        // Id 7 is the view and 8 the viewModel; any other id returns false, so the caller knows
        // this layout does not take it.
        if (7 == variableId) {
            setView((View) variable);
        }
        else if (8 == variableId) {
            setViewModel((SwitchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable View View) {
        // Sets no dirty bit and requests no rebind; executeBindings does not read mView.
        this.mView = View;
    }
    @Override
    public void setViewModel(@Nullable SwitchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes the next pass re-read the user info and adapter from the new model, and
            // notifyPropertyChanged(8) tells listeners on this binding that viewModel changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so the cast to ObservableParcelable
                // matches what was registered.
                return onChangeViewModelUserInfo((androidx.databinding.ObservableParcelable<com.torsavo.cloudlearning.data.model.bean.UserInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUserInfo(androidx.databinding.ObservableParcelable<com.torsavo.cloudlearning.data.model.bean.UserInfo> ViewModelUserInfo, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the user info dirty; any other field id returns false and
            // triggers no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set during this pass triggers a
            // fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserInfoName = null;
        ItemBinding viewModelAdapter = null;
        androidx.databinding.ObservableParcelable<com.torsavo.cloudlearning.data.model.bean.UserInfo> viewModelUserInfo = null;
        List viewModelUserInfoClasses = null;
        com.torsavo.cloudlearning.data.model.bean.UserInfo viewModelUserInfoGetUserInfo = null;
        com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8, so a user info change, a new model or a full invalidate all lead
        // here.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    viewModelUserInfo = viewModel.getUserInfo();
                    viewModelAdapter = viewModel.getClassAdapter();
                }
                // Points slot 0 at the current observable, or at none when it is null, so later
                // changes reach onFieldChange and the previous observable no longer does.
                updateRegistration(0, viewModelUserInfo);


                if (viewModelUserInfo != null) {
                    viewModelUserInfoGetUserInfo = viewModelUserInfo.get();
                }


                // With no model, no user info or a null value, name and classes stay null, and the
                // views receive null.
                if (viewModelUserInfoGetUserInfo != null) {
                    viewModelUserInfoName = viewModelUserInfoGetUserInfo.getName();
                    viewModelUserInfoClasses = viewModelUserInfoGetUserInfo.getClasses();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserInfoName);
            // The model's ItemBinding and the user's class list drive the list; the trailing nulls
            // leave the optional arguments unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelAdapter, viewModelUserInfoClasses, null, null, null, null);
        }
    }
}
