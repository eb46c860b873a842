/*
 * Abstract holder for the leave-record include, with no view fields; its only member is a bindable
 * MeFragment.ClickProxy that the concrete binding stores.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.MeFragment;

public abstract class IncludeSettingLeaveRecordBinding extends ViewDataBinding {
    @Bindable
    public MeFragment.ClickProxy mClickProxy;

    public IncludeSettingLeaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
