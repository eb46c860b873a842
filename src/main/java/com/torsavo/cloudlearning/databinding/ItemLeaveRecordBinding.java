/*
 * Holds the bindable leave record and view variables for its implementation, passing the binding
 * component, the root view and the observed-field count to ViewDataBinding.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.LeaveRecordResponse;

public abstract class ItemLeaveRecordBinding extends ViewDataBinding {
    @Bindable
    public LeaveRecordResponse mRecord;
    @Bindable
    public View mView;

    public ItemLeaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
