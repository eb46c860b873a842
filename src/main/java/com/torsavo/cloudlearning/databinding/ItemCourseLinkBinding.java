/*
 * Abstract base binding for a course link row, holding the bindable content view, the link whose
 * name and contents are shown, and the view model supplying the nested list's item binder.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.CourseLink;
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoDetailViewModel;

public abstract class ItemCourseLinkBinding extends ViewDataBinding {

    @Bindable
    public View mContentView;
    @Bindable
    public CourseLink mCourseLink;
    @Bindable
    public CourseInfoDetailViewModel mViewModel;

    public ItemCourseLinkBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
