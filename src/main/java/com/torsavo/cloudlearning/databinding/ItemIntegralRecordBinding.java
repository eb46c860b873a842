/*
 * Abstract base binding for an integral record row, declaring bindable slots for the record, the
 * content view and the click presenter; it declares no view fields, and its constructor only
 * forwards its arguments to ViewDataBinding.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.IntegralRecord;
import com.torsavo.cloudlearning.ui.main.me.IntegralDetailFragment;

public abstract class ItemIntegralRecordBinding extends ViewDataBinding {

    @Bindable
    public IntegralRecord mIntegralRecord;
    @Bindable
    public View mContentView;
    @Bindable
    public IntegralDetailFragment.ClickHandler mPresenter;

    public ItemIntegralRecordBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
