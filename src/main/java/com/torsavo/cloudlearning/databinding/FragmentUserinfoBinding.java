/*
 * Abstract holder for the user-info layout. It keeps the avatar ImageView as a final field and
 * declares setters for the view model and the click proxy, which the concrete binding stores and
 * uses. mView is bindable but has no abstract setter.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.main.me.UserInfoFragment;
import com.torsavo.cloudlearning.viewmodel.state.UserInfoViewModel;

public abstract class FragmentUserinfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;
    @Bindable
    public UserInfoViewModel mViewModel;
    /**
     * Receives the nickname, gender, birthday and avatar click callbacks dispatched by the
     * subclass.
     */
    @Bindable
    public UserInfoFragment.ClickProxy mClickProxy;
    @Bindable
    public View mView;

    public FragmentUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
    }
    public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);
    public abstract void setClickProxy(@Nullable UserInfoFragment.ClickProxy clickProxy);

}
