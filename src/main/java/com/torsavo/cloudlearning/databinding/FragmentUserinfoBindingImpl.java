/*
 * Renders a UserInfoViewModel's observed user into the profile screen and routes four clicks to
 * UserInfoFragment.ClickProxy. Setting the model, or a change to its ObservableParcelable user,
 * raises dirty bits. executeBindings then derives the display name (nickname, else name), the
 * gender text (0 girl, 1 boy, else unknown), the birthday text (or a placeholder string) and the
 * avatar URL, and writes them to the views. Click listeners are built once in the constructor and
 * attached on a full invalidate; each carries a source id that onClick maps to a proxy method. The
 * proxy is read at click time, so one set later still takes effect.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableParcelable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.data.model.bean.UserInfo;
import com.torsavo.cloudlearning.ui.main.me.UserInfoFragment;
import com.torsavo.cloudlearning.viewmodel.state.UserInfoViewModel;

import unnamed.ClickListener;
import unnamed.ClickBindingAdapter;
import unnamed.ImageBindingAdapter;

/**
 * Implementing the listener interface lets each ClickListener built in the constructor call back
 * into onClick with its own source id.
 */
public class FragmentUserinfoBindingImpl extends FragmentUserinfoBinding implements ClickListener.Listener  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table: all eight views are found by mapBindings without id entries.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.RelativeLayout mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.RelativeLayout mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentUserinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root 0, rows 1, 3 and 5, their texts 2, 4 and 6, and the avatar 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentUserinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the user info.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 4);
        mCallback4 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        // Runs after the listeners exist, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 user info, 0x4 clickProxy, 0x8 viewModel, 0x10 full invalidate; 0x20
                // and higher bits live only in the local copy during executeBindings, where they
                // pick branches.
                mDirtyFlags = 0x10L;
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
        // variable ids: 7 = view, 1 = clickProxy, 8 = viewModel
        boolean variableSet = true;
        // Id 7 is the view, 1 the click proxy, 8 the viewModel; other ids return false.
        if (7 == variableId) {
            setView((View) variable);
        }
        else if (1 == variableId) {
            setClickProxy((com.torsavo.cloudlearning.ui.main.me.UserInfoFragment.ClickProxy) variable);
        }
        else if (8 == variableId) {
            setViewModel((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable View View) {
        // Sets no flag, since no binding expression reads mView.
        this.mView = View;
    }
    @Override
    public void setClickProxy(@Nullable UserInfoFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // No branch in executeBindings tests 0x4; the listeners read mClickProxy when clicked,
            // so nothing needs reapplying.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable UserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the 0x19 mask, so the next pass re-reads the user from the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((androidx.databinding.ObservableParcelable<com.torsavo.cloudlearning.data.model.bean.UserInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUserInfo(androidx.databinding.ObservableParcelable<com.torsavo.cloudlearning.data.model.bean.UserInfo> ViewModelUserInfo, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the user dirty; other ids return false.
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
            // Copying and clearing under the lock keeps flags raised during this pass for a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfoViewModel viewModel = mViewModel;
        boolean viewModelUserInfoGetGender1 = true;
        UserInfo viewModelUserInfoGetUserInfo = null;
        String viewModelUserInfoGetAvatar = null;
        int viewModelUserInfoGetGender = 0;
        String viewModelUserInfoNickName = null;
        String viewModelUserInfoBirthday = null;
        boolean viewModelUserInfoGetGender0 = false;
        boolean viewModelUserInfoNickNameEmpty = false;
        boolean viewModelUserInfoBirthdayNotEmpty = false;

        // 0x19 is 0x1 | 0x8 | 0x10: a user info change, a new model or a full invalidate
        // recomputes every text.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableParcelable<UserInfo> viewModelUserInfo = null;
            if (viewModel != null) {
                viewModelUserInfo = viewModel.getUserInfo();
            }
            // Points slot 0 at the current observable so later changes reach onFieldChange; null
            // drops the old registration.
            updateRegistration(0, viewModelUserInfo);

            if (viewModelUserInfo != null) {
                viewModelUserInfoGetUserInfo = viewModelUserInfo.get();
            }

            // With a null model, observable or user, the strings stay null and gender stays 0, so
            // the screen shows the girl text, a null name, the birthday placeholder and an avatar
            // load with a null URL.
            if (viewModelUserInfoGetUserInfo != null) {
                viewModelUserInfoGetAvatar = viewModelUserInfoGetUserInfo.getHeadUrl();
                viewModelUserInfoGetGender = viewModelUserInfoGetUserInfo.getGender();
                viewModelUserInfoNickName = viewModelUserInfoGetUserInfo.getNickname();
                viewModelUserInfoBirthday = viewModelUserInfoGetUserInfo.getBirthday();
            }

            viewModelUserInfoGetGender0 = viewModelUserInfoGetGender == 0;
            // Local-only bits: 0x40 for gender 0 and 0x20 otherwise; only 0x20 enables the
            // boy-or-unknown lookup below.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelUserInfoGetGender0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // A null string counts as length 0, so a null nickname or birthday is handled like an
            // empty one.
            int viewModelUserInfoNickNameLength = viewModelUserInfoNickName != null ? viewModelUserInfoNickName.length() : 0;
            int viewModelUserInfoBirthdayLength = viewModelUserInfoBirthday != null ? viewModelUserInfoBirthday.length() : 0;
            viewModelUserInfoNickNameEmpty = viewModelUserInfoNickNameLength == 0;
            viewModelUserInfoBirthdayNotEmpty = viewModelUserInfoBirthdayLength > 0;
            if ((dirtyFlags & 0x19L) != 0) {
                // 0x100 means the nickname is empty and 0x80 that it is not; only 0x100 lets the
                // real name be fetched below.
                if (viewModelUserInfoNickNameEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // 0x1000 when a birthday is present, 0x800 when not.
                if (viewModelUserInfoBirthdayNotEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // For example, a null or empty birthday gives the birthday_unknown string, and any
        // non-empty value is shown as stored.
        String viewModelBirthdayText = (dirtyFlags & 0x19L) != 0
                ? (viewModelUserInfoBirthdayNotEmpty ? viewModelUserInfoBirthday : mboundView6.getResources().getString(R.string.birthday_unknown))
                : null;

        // gender is not 0: 1 shows boy, anything else unknown
        String viewModelGenderBoyOrUnknown = null;
        // Reached only when gender is not 0, since 0x20 is set only in that case.
        if ((dirtyFlags & 0x20L) != 0) {
            viewModelUserInfoGetGender1 = viewModelUserInfoGetGender == 1;
            if ((dirtyFlags & 0x20L) != 0) {
                if (viewModelUserInfoGetGender1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // For example, gender 1 gives gender_boy, and gender 2 or -1 gives gender_unknown.
            viewModelGenderBoyOrUnknown = mboundView4.getResources().getString(viewModelUserInfoGetGender1 ? R.string.gender_boy : R.string.gender_unknown);
        }

        // the name is only needed when the nickname is empty
        String viewModelUserInfoName = (dirtyFlags & 0x100L) != 0 && viewModelUserInfoGetUserInfo != null ? viewModelUserInfoGetUserInfo.getName() : null;

        String viewModelGenderText = null;
        String viewModelNameText = null;
        if ((dirtyFlags & 0x19L) != 0) {
            // Gender 0 resolves to gender_girl here; any other value takes the string chosen in
            // the branch above.
            viewModelGenderText = viewModelUserInfoGetGender0 ? mboundView4.getResources().getString(R.string.gender_girl) : viewModelGenderBoyOrUnknown;
            // An empty or null nickname falls back to the real name fetched under 0x100; otherwise
            // the nickname is shown.
            viewModelNameText = viewModelUserInfoNickNameEmpty ? viewModelUserInfoName : viewModelUserInfoNickName;
        }
        // Only a full invalidate (0x10) attaches the listeners; they never change, so model or
        // user updates skip this.
        if ((dirtyFlags & 0x10L) != 0) {

            // The avatar, nickname, gender and birthday views get callbacks with source ids 4, 1,
            // 2 and 3.
            ClickBindingAdapter.setDebouncedClick(this.ivAvatar, mCallback1);
            ClickBindingAdapter.setDebouncedClick(this.mboundView1, mCallback2);
            ClickBindingAdapter.setDebouncedClick(this.mboundView3, mCallback3);
            ClickBindingAdapter.setDebouncedClick(this.mboundView5, mCallback4);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes the default_student_iv drawable together with the URL, which is null when
            // there is no user.
            ImageBindingAdapter.loadImage(this.ivAvatar, viewModelUserInfoGetAvatar, AppCompatResources.getDrawable(this.ivAvatar.getContext(), R.drawable.default_student_iv));
            TextViewBindingAdapter.setText(this.mboundView2, viewModelNameText);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelGenderText);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelBirthdayText);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The proxy is read at click time; if it is null, the click does nothing.
        switch (sourceId) {
            case 1: {
                UserInfoFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.onNicknameClick();
                }
                break;
            }
            case 2: {
                UserInfoFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.onGenderClick();
                }
                break;
            }
            case 3: {
                UserInfoFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.onBirthdayClick();
                }
                break;
            }
            case 4: {
                UserInfoFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.onAvatarClick();
                }
                break;
            }
        }
    }
}
