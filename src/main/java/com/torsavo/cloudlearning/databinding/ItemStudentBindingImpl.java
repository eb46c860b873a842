/*
 * Binds one student row. executeBindings fills an avatar image and the name, class, teacher and
 * integral texts from a UserInfo, and a click on the root ConstraintLayout passes the current
 * UserInfo to the item click listener. setListener and setUserInfo store their value, set bits 0x1
 * and 0x4 in mDirtyFlags and request a rebind, while invalidateAll sets 0x8. executeBindings
 * copies and clears the flags under the lock, updates the UserInfo views on 0x4 or 0x8, and
 * attaches the click listener only on 0x8. Bits 0x10 to 0x80 are set during that pass to choose
 * how the class text is built.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.R;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;
import unnamed.FontBindingAdapter;
import unnamed.ImageBindingAdapter;

public class ItemStudentBindingImpl extends ItemStudentBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Starts at -1 and is replaced by 0x8 in the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ItemStudentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
    View root) {
        // Maps six views at indices 0 to 5: the root layout, the avatar ImageView and four
        // TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemStudentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Ids 5, 7 and 3 select the listener, the view and the user info; other ids return false
        // and store nothing.
        if (5 == variableId) {
            setListener((com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel.ItemClickListener) variable);
        }
        else if (7 == variableId) {
            setView((android.view.View) variable);
        }
        else if (3 == variableId) {
            setUserInfo((com.torsavo.cloudlearning.data.model.bean.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel.ItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is not tested by executeBindings; onClick reads mListener when the click
            // happens, so a new listener works without any view being rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setView(@Nullable android.view.View View) {
        // Stores the view only, with no dirty bit, and nothing in this class reads it.
        this.mView = View;
    }
    public void setUserInfo(@Nullable com.torsavo.cloudlearning.data.model.bean.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null userInfo leaves the defaults: moreThanOneClass and integral are 0, and all
        // strings are null.
        com.torsavo.cloudlearning.data.model.bean.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoHeadUrl = null;
        int userInfoMoreThanOneClass = 0;
        java.lang.String userInfoName = null;
        int userInfoIntegral = 0;
        java.lang.String userInfoTeacherName = null;
        int userInfoTypeface = 0;
        boolean singleClass = false;
        java.lang.String integralText = null;
        int teacherNameVisibility = 0;
        java.lang.String userInfoClassName = null;
        java.lang.String classNameText = null;

        if ((dirtyFlags & 0xcL) != 0) {

                if (userInfo != null) {
                    // read userInfo.headUrl
                    userInfoHeadUrl = userInfo.getHeadUrl();
                    // read userInfo.moreThanOneClass
                    userInfoMoreThanOneClass = userInfo.getMoreThanOneClass();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.integral
                    userInfoIntegral = userInfo.getIntegral();
                    // read userInfo.teacherName
                    userInfoTeacherName = userInfo.getTeacherName();
                    // read userInfo.typeface
                    userInfoTypeface = userInfo.getTypeface();
                }

                // read userInfo.moreThanOneClass == 0
                singleClass = (userInfoMoreThanOneClass) == (0);
                // singleClass holds only when moreThanOneClass is exactly 0. The integral is shown
                // as its decimal string, so a null userInfo shows "0".
                integralText = java.lang.String.valueOf(userInfoIntegral);
            if ((dirtyFlags & 0xcL) != 0) {
                if (singleClass) {
                        // Single-class rows set 0x80, which lets the className read below run;
                        // rows with several classes set 0x10|0x40 and never read className.
                        dirtyFlags |= 0x20L | 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x40L;
                }
            }
                // The teacher name view is shown only for single-class rows.
                teacherNameVisibility = singleClass ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example with moreThanOneClass 2: singleClass is false, so this read is skipped,
        // mboundView3 shows the more_than_one_class string and mboundView4 is GONE. With a null
        // userInfo, singleClass is true, so the class and teacher texts are null and the teacher
        // view stays VISIBLE.
        if ((dirtyFlags & 0x80L) != 0) {
                if (userInfo != null) {
                    // read userInfo.className
                    userInfoClassName = userInfo.getClassName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // several classes show a fixed label instead of the class name
                classNameText = singleClass ? userInfoClassName : this.mboundView3.getResources().getString(R.string.more_than_one_class);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // headUrl and a default_student_iv drawable, fetched on each bind, are both passed
                // to ImageBindingAdapter.loadImage for the avatar.
                ImageBindingAdapter.loadImage(this.mboundView1, userInfoHeadUrl, AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.default_student_iv));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userInfoName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, classNameText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userInfoTeacherName);
                this.mboundView4.setVisibility(teacherNameVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, integralText);
                // The integral text gets the int typeface value from UserInfo through
                // FontBindingAdapter.setTypeface.
                FontBindingAdapter.setTypeface(this.mboundView5, userInfoTypeface);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on 0x8, which means the first pass or a pass after invalidateAll;
            // mCallback1 is final, so later passes need not reattach it.
            ClickBindingAdapter.setDebouncedClick(this.mboundView0, this.mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.onItemClick(userInfo)
        com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel.ItemClickListener listener = mListener;
        // Listener and user info are read when the click happens. A null listener turns the click
        // into a no-op, while a null userInfo is still passed to onItemClick.
        com.torsavo.cloudlearning.data.model.bean.UserInfo userInfo = mUserInfo;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemClick(userInfo);
        }
    }
}
