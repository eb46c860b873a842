/*
 * Shows a SwitchViewModel's student list in a RecyclerView. Setting the model, or a change to the
 * observed ObservableArrayList, raises dirty bits and requests a rebind. executeBindings then
 * hands the model's student item binding and the list to the adapter helper. Flags are read and
 * reset inside synchronized(this), so updates that arrive during a pass schedule another one.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentSwitchStudentBindingImpl extends FragmentSwitchStudentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only tv_des needs an id entry, at slot 2; the root is slot 0 and the list is slot 1.
        sViewsWithIds.put(R.id.tv_des, 2);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentSwitchStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots in total: root, list and description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSwitchStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches the student list.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 full invalidate, 0x4 new model, 0x1 list change; together they make 0xd, the
                // mask executeBindings tests.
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
        // Id 7 stores the view and 8 the viewModel; other ids return false.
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
        // No dirty bit or rebind, because binding never reads mView.
        this.mView = View;
    }
    @Override
    public void setViewModel(@Nullable SwitchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 forces the next pass to fetch the adapter and list from the new model;
            // notifyPropertyChanged(8) reports the viewModel change to listeners on this binding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((androidx.databinding.ObservableArrayList<com.torsavo.cloudlearning.data.model.bean.UserInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelList(androidx.databinding.ObservableArrayList<com.torsavo.cloudlearning.data.model.bean.UserInfo> ViewModelList, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the list dirty; anything else returns false and triggers no
            // rebind.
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
            // Copy and clear under the lock so flags raised during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding viewModelAdapter = null;
        com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel viewModel = mViewModel;
        androidx.databinding.ObservableArrayList<com.torsavo.cloudlearning.data.model.bean.UserInfo> viewModelList = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    viewModelAdapter = viewModel.getStudentAdapter();
                    viewModelList = viewModel.getStudentList();
                }
                // Registers slot 0 on the current list so its changes reach onFieldChange; passing
                // null drops the previous registration.
                updateRegistration(0, viewModelList);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model, both the item binding and the list passed here are null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelAdapter, viewModelList, null, null, null, null);
        }
    }
}
