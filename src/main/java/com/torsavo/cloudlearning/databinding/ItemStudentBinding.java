/*
 * Declares the bindable variables of a student item: the UserInfo shown, a SwitchViewModel item
 * click listener and an item View. setListener is left abstract for the subclass to implement.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.UserInfo;
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

public abstract class ItemStudentBinding extends ViewDataBinding {
    @Bindable
    public UserInfo mUserInfo;
    @Bindable
    public SwitchViewModel.ItemClickListener mListener;
    @Bindable
    public View mView;

    public ItemStudentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * ItemStudentBindingImpl implements this by storing the listener, marking a dirty bit and
     * requesting a rebind.
     */
    public abstract void setListener(@Nullable SwitchViewModel.ItemClickListener listener);
}
