/*
 * Abstract holder for the switch-class layout. It keeps the avatar image, the list and the
 * description text as final fields set once in the constructor, and it declares the viewModel
 * setter that the concrete binding implements. mView is bindable but has no abstract setter here.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

public abstract class FragmentSwitchClassBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDes;
    /**
     * Written by the subclass setter and read when executeBindings runs.
     */
    @Bindable
    public SwitchViewModel mViewModel;
    @Bindable
    public View mView;

    public FragmentSwitchClassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivAvatar, RecyclerView recyclerView, TextView tvDes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.recyclerView = recyclerView;
        this.tvDes = tvDes;
    }
    public abstract void setViewModel(@Nullable SwitchViewModel viewModel);

}
