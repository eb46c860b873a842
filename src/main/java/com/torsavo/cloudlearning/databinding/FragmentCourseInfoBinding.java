/*
 * Declares the views and bindable variables for a layout made of a header, a month calendar inside
 * a CalendarLayout, a schedule RecyclerView and an empty-state layout. It holds a
 * CourseInfoViewModel, a root view and a CourseInfoFragment.CalendarHandler. A subclass supplies
 * the two abstract setters and does the binding. The constructor only copies the twelve views into
 * final fields.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment;
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentCourseInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView calendarDropIcon;

  @NonNull
  public final LinearLayout calendarBottomContainer;

  @NonNull
  public final LinearLayout calendarBottomLayout;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RecyclerView scheduleRecycler;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout toolLayout;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final LinearLayout scheduleLayout;

  @Bindable
  public CourseInfoViewModel viewModel;

  @Bindable
  public View rootView;

  @Bindable
  public CourseInfoFragment.CalendarHandler handler;

  /**
   * The parameter order differs from the field order above, so callers must follow this parameter
   * list. Two views of the same type passed in swapped positions would still compile but bind the
   * wrong fields.
   */
  public FragmentCourseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarBottomContainer, LinearLayout calendarBottomLayout,
      CalendarLayout calendarLayout, CalendarView calendarView, TextView dateText,
      RelativeLayout emptyLayout, RelativeLayout headerLayout, ImageView calendarDropIcon,
      RecyclerView scheduleRecycler, TextView todayText, RelativeLayout toolLayout,
      LinearLayout scheduleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarBottomContainer = calendarBottomContainer;
    this.calendarBottomLayout = calendarBottomLayout;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.dateText = dateText;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.calendarDropIcon = calendarDropIcon;
    this.scheduleRecycler = scheduleRecycler;
    this.todayText = todayText;
    this.toolLayout = toolLayout;
    this.scheduleLayout = scheduleLayout;
  }

  public abstract void setHandler(@Nullable CourseInfoFragment.CalendarHandler handler);

  public abstract void setViewModel(@Nullable CourseInfoViewModel viewModel);
}
