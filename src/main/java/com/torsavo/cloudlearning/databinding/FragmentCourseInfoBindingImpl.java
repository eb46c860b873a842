/*
 * Binds a CourseInfoViewModel to the schedule list and routes three clicks to a
 * CourseInfoFragment.CalendarHandler. The view model's item binding and schedule list feed the
 * RecyclerView adapter. The list is registered as local field 0, so its changes set a dirty bit
 * and trigger a rebind. Three ClickListeners with ids 1, 2 and 3 are attached on the full pass.
 * onClick switches on that id and calls today, previousMonth or nextMonth on whatever handler is
 * set at click time.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.data.model.bean.Schedule;
import com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment;
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import unnamed.ClickListener;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import unnamed.ClickBindingAdapter;

public class FragmentCourseInfoBindingImpl extends FragmentCourseInfoBinding implements ClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views found by id take slots 5 to 14. Slots 0 to 4 (root, today text, the two month buttons
    // and the recycler) are not in this map.
    sViewsWithIds.put(R.id.headerLayout, 5);
    sViewsWithIds.put(R.id.scheduleLayout, 6);
    sViewsWithIds.put(R.id.rl_tool, 7);
    sViewsWithIds.put(R.id.dateTv, 8);
    sViewsWithIds.put(R.id.calendarLayout, 9);
    sViewsWithIds.put(R.id.calendarView, 10);
    sViewsWithIds.put(R.id.calendarBottomContainer, 11);
    sViewsWithIds.put(R.id.calendarBottomLayout, 12);
    sViewsWithIds.put(R.id.ivCalendarDrop, 13);
    sViewsWithIds.put(R.id.empty_layout, 14);
  }

  // views
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final android.widget.ImageView previousMonthButton;

  @NonNull
  public final android.widget.ImageView nextMonthButton;

  // listeners
  @Nullable
  public final android.view.View.OnClickListener previousClickListener;

  @Nullable
  public final android.view.View.OnClickListener nextClickListener;

  @Nullable
  public final android.view.View.OnClickListener todayClickListener;

  // System
  public long dirtyFlags = -1;

  public FragmentCourseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fifteen slots, 0 to 14, matching the highest index the constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public FragmentCourseInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast pairs a slot with a constructor parameter, for example slot 13 becomes
    // calendarDropIcon and slot 1 todayText. A mismatched index either fails the cast or silently
    // binds the wrong view of the same type.
    super(bindingComponent, root, 1 ,(LinearLayout) bindings[11], (LinearLayout) bindings[12],
        (CalendarLayout) bindings[9], (CalendarView) bindings[10],
        (TextView) bindings[8], (RelativeLayout) bindings[14], (RelativeLayout) bindings[5],
        (ImageView) bindings[13], (RecyclerView) bindings[4],
        (TextView) bindings[1], (RelativeLayout) bindings[7], (LinearLayout) bindings[6]);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    previousMonthButton = (ImageView) bindings[2];
    previousMonthButton.setTag(null);
    nextMonthButton = (ImageView) bindings[3];
    nextMonthButton.setTag(null);
    scheduleRecycler.setTag(null);
    todayText.setTag(null);
    setRootTag(root);
    // These ids are the case labels in onClick: 1 is today, 2 is previous month and 3 is next
    // month.
    previousClickListener = new ClickListener(this, 2);
    nextClickListener = new ClickListener(this, 3);
    todayClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the full-refresh bit and the only one that attaches the click listeners.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        // Slot 0 holds the schedules list registered in executeBindings; other ids return false.
        return onScheduleChange((DiffObservableList<Schedule>) object, fieldId);
      }
    }
    return false;
  }

  public final boolean onScheduleChange(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<com.torsavo.cloudlearning.data.model.bean.Schedule> schedule, int fieldId) {
    // Only fieldId 0 sets 0x1; other property ids are ignored.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids: 7 is the root view, 1 the handler and 8 the view model; anything else returns false.
    if (7 == variableId) {
      setRootView((View) variable);
    }
    else if (1 == variableId) {
      setHandler((CourseInfoFragment.CalendarHandler) variable);
    }
    else if (8 == variableId) {
      setViewModel((CourseInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable CourseInfoFragment.CalendarHandler handler) {
    this.handler = handler;
    synchronized (this) {
      // 0x4 is in neither mask that executeBindings tests, so a handler change rebinds nothing;
      // onClick reads the new handler directly.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable CourseInfoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x8 falls inside mask 0x19, so a new view model has its item binding and schedule list
      // read again.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setRootView(@Nullable View rootView) {
    this.rootView = rootView;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and zeroing the flags under the lock keeps a change made during this pass from
      // being cleared before it is bound.
      this.dirtyFlags = 0;
    }
    ItemBinding itemViewModelItemBinding = null;
    me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<com.torsavo.cloudlearning.data.model.bean.Schedule> itemViewModelSchedules = null;
    CourseInfoViewModel viewModel = this.viewModel;

    // Mask 0x19 is 0x1 | 0x8 | 0x10, that is, the list changed, a new view model or a full
    // refresh. With no view model, both values stay null and the adapter is given nulls.
    if ((dirtyFlags & 0x19L) != 0) {
      if (viewModel != null) {
        // read viewModel.itemBinding
        itemViewModelItemBinding = viewModel.getItemBinding();
        // read viewModel.schedules
        itemViewModelSchedules = viewModel.getSchedules();
      }
      // Re-pointing local field 0 on each pass keeps the listener on whichever list the current
      // view model returns, so onScheduleChange fires for that list.
      updateRegistration(0, itemViewModelSchedules);
    }
    // The listener objects never change, so they are attached only when 0x10 is set, which happens
    // through invalidateAll.
    if ((dirtyFlags & 0x10L) != 0) {
      ClickBindingAdapter.setDebouncedClick(this.previousMonthButton, this.previousClickListener);
      ClickBindingAdapter.setDebouncedClick(this.nextMonthButton, this.nextClickListener);
      ClickBindingAdapter.setDebouncedClick(this.todayText, this.todayClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // Written under the same mask as the reads, so the adapter gets the item binding and list
      // together. For example, a schedule change sets 0x1; 0x1 & 0x19 is nonzero, so this runs
      // again.
      BindingRecyclerViewAdapters.setAdapter(this.scheduleRecycler, itemViewModelItemBinding, itemViewModelSchedules, null, null, null, null);
    }
  }
  // callback impls
  @Override
  public final void onClick(int arg0, android.view.View arg1) {
    // An unknown id falls through with no action.
    switch(arg0) {
      case 1: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        CourseInfoFragment.CalendarHandler handler = this.handler;



        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {




          // With no handler set, the click is ignored; the same holds for the two cases below.
          handler.today();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        CourseInfoFragment.CalendarHandler handler = this.handler;



        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {




          handler.previousMonth();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        CourseInfoFragment.CalendarHandler handler = this.handler;



        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {




          handler.nextMonth();
        }
        break;
      }
    }
  }
}
