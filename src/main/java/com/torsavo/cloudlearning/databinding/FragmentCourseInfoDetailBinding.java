/*
 * Declares the course info detail fragment binding: a RecyclerView between header and footer
 * RelativeLayouts, plus bindable slots for a view model, a content view and a click proxy.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.ui.main.course.CourseInfoDetailFragment;
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoDetailViewModel;

public abstract class FragmentCourseInfoDetailBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * Set through setViewModel, which the concrete binding implements.
     */
    @Bindable
    public CourseInfoDetailViewModel mViewModel;

    /**
     * No setter is declared for it here, unlike the view model and listener.
     */
    @Bindable
    public View mContentView;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    public CourseInfoDetailFragment.ClickProxy mListener;

    @NonNull
    public final RelativeLayout footerLayout;

    public FragmentCourseInfoDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout headerLayout, RecyclerView recyclerView,
            RelativeLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
    }

    /**
     * Abstract, so the concrete binding decides how setting the view model or listener updates the
     * layout.
     */
    public abstract void setViewModel(@Nullable CourseInfoDetailViewModel viewModel);

    public abstract void setListener(@Nullable CourseInfoDetailFragment.ClickProxy listener);
}
