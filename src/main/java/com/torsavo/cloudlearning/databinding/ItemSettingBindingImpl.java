/*
 * Binds a layout whose only view is a root TextView and accepts the same three variables as
 * ItemSettingBinding. The setters only store their values, and executeBindings only clears the
 * dirty flags. As a result, none of the variables is written to the TextView, and
 * hasPendingBindings turns false after the first pass.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSettingBindingImpl extends ItemSettingBinding  {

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
    public final android.widget.TextView mboundView0;

    /**
     * Starts at -1 and is reset to 0x8 by the constructor's invalidateAll; no setter here adds
     * further bits.
     */
    public long mDirtyFlags = -1L;

    public ItemSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
    View root) {
        // Maps a single view, index 0, which is the root TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Ids 7, 1 and 3 select the view, the presenter and the schedule; other ids return false.
        if (7 == variableId) {
            setView((android.view.View) variable);
        }
        else if (1 == variableId) {
            setPresenter((com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment.ScheduleClickHandler) variable);
        }
        else if (3 == variableId) {
            setSchedule((com.torsavo.cloudlearning.data.model.bean.Schedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * None of the three setters sets a dirty bit or requests a rebind, so setting a variable
     * leaves hasPendingBindings unchanged.
     */
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    public void setPresenter(@Nullable com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment.ScheduleClickHandler Presenter) {
        this.mPresenter = Presenter;
    }
    public void setSchedule(@Nullable com.torsavo.cloudlearning.data.model.bean.Schedule Schedule) {
        this.mSchedule = Schedule;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
