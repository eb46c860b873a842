/*
 * Binds one class entry row: a UserInfo fills two formatted texts, a status icon and two
 * visibility-controlled icons, and a debounced click on the root passes that UserInfo to a
 * ClassClickListener. Setters record which input changed as bits in mDirtyFlags (0x1 user info,
 * 0x2 listener, 0x8 full invalidation) and request a rebind; executeBindings takes and clears
 * those bits under the object lock, then updates only the views whose inputs are dirty.
 */
package com.torsavo.cloudlearning.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.data.model.bean.UserInfo;
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;

/**
 * Implements ClickListener.Listener so the row click is routed through _internalCallbackOnClick
 * and reads the current listener at click time.
 */
public class ItemClassBindingImpl extends ItemClassBinding implements ClickListener.Listener {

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
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final ImageView mboundView4;
    @NonNull
    public final ImageView mboundView5;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;

    public ItemClassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views by slot: 0 root layout, 1 practice icon, 2 and 3 texts, 4
        // status icon, 5 homework icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the base constructor because the base class declares imageView as its own
        // field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for the first pass: it satisfies both the 0x9 test and the
                // 0x8 test in executeBindings.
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
        // Ids 4, 6 and 7 select user info, listener and view; any other id returns false.
        if (4 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else if (6 == variableId) {
            setListener2((SwitchViewModel.ClassClickListener) variable);
        }
        else if (7 == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 4 before requesting the rebind that will redraw the row.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setListener2(@Nullable SwitchViewModel.ClassClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Nothing in executeBindings tests 0x2 alone: with flags 0x2, 0x2 & 0x9 and 0x2 & 0x8
            // are both 0, so a new listener redraws nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setView(@Nullable View View) {
        // Only stored; no dirty bit or rebind follows.
        this.mView = View;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setter running meanwhile sets fresh bits
            // that trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = mUserInfo;
        String classNameText = null;
        String teacherNameText = null;
        Drawable statusDrawable = null;
        int practiseVisibility = 0;
        int homeworkVisibility = 0;

        // 0x9 combines the user-info bit and full invalidation, so the row data is recomputed when
        // either is set.
        if ((dirtyFlags & 0x9L) != 0) {
            int userInfoStatus = 0;
            int userInfoIncludePractise = 0;
            int userInfoHasNewHomework = 0;
            String userInfoDance = null;
            String userInfoClassLevel = null;
            String userInfoClassPeriod = null;
            String userInfoTeacherName = null;

            // With a null UserInfo every int stays 0 and every string null, giving a
            // running-status icon and both optional icons GONE.
            if (userInfo != null) {
                userInfoStatus = userInfo.getStatus();
                userInfoClassPeriod = userInfo.getClassPeriod();
                userInfoIncludePractise = userInfo.isIncludePractise();
                userInfoDance = userInfo.getDance();
                userInfoClassLevel = userInfo.getClassLevel();
                userInfoTeacherName = userInfo.getTeacherName();
                userInfoHasNewHomework = userInfo.getHasNewHomework();
            }

            // Each int field is treated as true only when exactly 1; for example status 2 still
            // counts as not over.
            boolean classIsOver = userInfoStatus == 1;
            boolean hasPractise = userInfoIncludePractise == 1;
            boolean hasNewHomework = userInfoHasNewHomework == 1;

            // The three UserInfo strings fill the class-name resource template in order; null
            // strings are passed through to String.format unchanged.
            classNameText = String.format(mboundView2.getResources().getString(R.string.class_select_item_classname),
                    userInfoDance, userInfoClassLevel, userInfoClassPeriod);
            teacherNameText = String.format(mboundView3.getResources().getString(R.string.class_select_item_teacher_name),
                    userInfoTeacherName);

            // mark which branch of each condition was taken
            dirtyFlags |= classIsOver ? 0x80L : 0x40L;
            dirtyFlags |= hasPractise ? 0x20L : 0x10L;
            dirtyFlags |= hasNewHomework ? 0x200L : 0x100L;

            // Example: status 1 picks ic_class_end, any other status ic_class_running, resolved
            // through the status icon's context.
            statusDrawable = AppCompatResources.getDrawable(mboundView4.getContext(),
                    classIsOver ? R.drawable.ic_class_end : R.drawable.ic_class_running);
            // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
            practiseVisibility = hasPractise ? View.VISIBLE : View.GONE;
            homeworkVisibility = hasNewHomework ? View.VISIBLE : View.GONE;
        }
        // Same test as the compute block, so views are written only when their values were just
        // computed.
        if ((dirtyFlags & 0x9L) != 0) {
            this.imageView.setVisibility(practiseVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, classNameText);
            TextViewBindingAdapter.setText(this.mboundView3, teacherNameText);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, statusDrawable);
            this.mboundView5.setVisibility(homeworkVisibility);
        }
        // The click is wired only on full invalidation; later listener changes need no rewiring
        // because onClick reads mListener when it fires.
        if ((dirtyFlags & 0x8L) != 0) {
            ClickBindingAdapter.setDebouncedClick(this.mboundView0, mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        UserInfo userInfo = mUserInfo;
        boolean listenerJavaLangObjectNull = false;
        SwitchViewModel.ClassClickListener listener = mListener;
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // Receives the UserInfo held at click time, which may be null; with no listener the
            // click is dropped.
            listener.onItemClick(userInfo);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
