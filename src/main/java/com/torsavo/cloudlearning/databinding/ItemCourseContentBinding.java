/*
 * Base binding for a course-content item. It declares three bindable variables: a CourseContent,
 * the item view and a click handler from CourseInfoDetailFragment. It has no named views.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.CourseContent;
import com.torsavo.cloudlearning.ui.main.course.CourseInfoDetailFragment;

public abstract class ItemCourseContentBinding extends ViewDataBinding {
  @Bindable
  public CourseContent mCourseContent;

  @Bindable
  public View mItemView;

  @Bindable
  public CourseInfoDetailFragment.ClickProxy mClickHandler;

  public ItemCourseContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
