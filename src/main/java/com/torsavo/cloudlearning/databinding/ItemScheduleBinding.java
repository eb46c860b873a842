/*
 * Abstract data-binding base for one schedule entry row, holding the place, time and title
 * TextViews and three bindable inputs: the Schedule shown, a View reference, and the
 * ScheduleClickHandler from the course info screen. The concrete subclass supplies these views to
 * the constructor and fills them during binding.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.Schedule;
import com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment;

public abstract class ItemScheduleBinding extends ViewDataBinding {

  @NonNull
  public final TextView placeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  public Schedule mSchedule;

  @Bindable
  public View mView;

  @Bindable
  public CourseInfoFragment.ScheduleClickHandler mListener;

  /**
   * The three TextViews are passed in by the concrete subclass after it maps the layout, and are
   * stored as final fields.
   */
  public ItemScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView placeText, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeText = placeText;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
