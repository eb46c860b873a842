/*
 * Declares the bindable variables of the setting item layout: an item View, a ScheduleClickHandler
 * presenter and a Schedule, held in public fields that the subclass's setters assign.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.Schedule;
import com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment;

public abstract class ItemSettingBinding extends ViewDataBinding {
    @Bindable
    public View mView;
    @Bindable
    public CourseInfoFragment.ScheduleClickHandler mPresenter;
    @Bindable
    public Schedule mSchedule;

    public ItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
