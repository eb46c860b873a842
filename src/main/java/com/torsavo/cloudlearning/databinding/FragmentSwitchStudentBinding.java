/*
 * Abstract holder for the switch-student layout. It keeps the list and the description text as
 * final fields set in the constructor and declares the viewModel setter for the concrete binding.
 * Unlike the class variant, it has no avatar view.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

public abstract class FragmentSwitchStudentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDes;
    /**
     * Set by the subclass setter and read when bindings run.
     */
    @Bindable
    public SwitchViewModel mViewModel;
    @Bindable
    public View mView;

    public FragmentSwitchStudentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, TextView tvDes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvDes = tvDes;
    }
    public abstract void setViewModel(@Nullable SwitchViewModel viewModel);

}
