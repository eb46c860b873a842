/*
 * Binds one schedule row. executeBindings turns a Schedule into the row's background, type icon,
 * divider visibility and three texts. A click on the row's ConstraintLayout calls the fragment's
 * ScheduleClickHandler with the current schedule. Each setter stores its variable, sets a bit in
 * mDirtyFlags and requests a rebind: 0x2 for the handler, 0x4 for the schedule, and 0x8 for a full
 * invalidation. executeBindings takes and clears those bits under the same lock, then sets higher
 * bits itself to record which branch of the status chain was taken.
 */
package com.torsavo.cloudlearning.databinding;

import android.graphics.drawable.Drawable;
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

/**
 * Passes itself as the ClickListener.Listener of clickListener, and onClick below reads the
 * handler and schedule at click time.
 */
public class ItemScheduleBindingImpl extends ItemScheduleBinding implements ClickListener.Listener {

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
    public final android.widget.LinearLayout linearRoot;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    public final android.widget.ImageView typeIcon;
    @NonNull
    public final android.view.View lastItemDivider;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x8.
     */
    public long mDirtyFlags = -1L;

    public ItemScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
    View root) {
        // Maps seven views from the inflated root, with no included layouts and no id-only views,
        // so the array holds indices 0 to 6 as cast in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Elements 2 to 4 go to the superclass constructor, and the other elements are kept in
        // this class's own view fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.typeIcon = (android.widget.ImageView) bindings[5];
        this.typeIcon.setTag(null);
        this.lastItemDivider = (android.view.View) bindings[6];
        this.lastItemDivider.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.placeText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Leaves only bit 0x8 set, so the first executeBindings binds the schedule views and also
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. 0x8 alone passes both the 0xc schedule test and the
                // 0x8 click test, so every view in executeBindings is updated.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the handler bit 0x2, which executeBindings
            // never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7, 1 and 3 select the item view, the handler and the schedule; any other id returns
        // false and stores nothing.
        if (7 == variableId) {
            setItemView((android.view.View) variable);
        }
        else if (1 == variableId) {
            setFragmentHandler((com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment.ScheduleClickHandler) variable);
        }
        else if (3 == variableId) {
            setSchedule((com.torsavo.cloudlearning.data.model.bean.Schedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemView(@Nullable android.view.View ItemView) {
        // Stores the view only: it sets no dirty bit, requests no rebind, and executeBindings does
        // not read it.
        this.mView = ItemView;
    }
    public void setFragmentHandler(@Nullable com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment.ScheduleClickHandler FragmentHandler) {
        this.mListener = FragmentHandler;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings; the handler takes effect because onClick
            // reads mListener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSchedule(@Nullable com.torsavo.cloudlearning.data.model.bean.Schedule Schedule) {
        this.mSchedule = Schedule;
        synchronized(this) {
            // Bit 0x4 joins 0x8 in the 0xc mask that gates every schedule-dependent view.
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
        // Copies and clears the flags under the lock, so a setter running during this pass marks a
        // fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once here. A null schedule leaves every field at its default: status 0, lastItem
        // and light false, and all strings null.
        com.torsavo.cloudlearning.data.model.bean.Schedule schedule = this.mSchedule;
        int status = 0;
        String classHour = null;
        boolean lastItem = false;
        String beginDate = null;
        boolean light = false;
        String endDate = null;
        String classTime = null;
        boolean statusEq0 = false;
        boolean statusEq1 = false;
        boolean statusEq2 = false;
        boolean statusEq3 = false;
        boolean statusEq4 = false;
        boolean statusEq5 = false;
        int lastItemViewVISIBLEViewGONE = 0;
        Drawable itemBackground = null;
        String dateRangeText = null;
        String classTimeText = null;

        if ((dirtyFlags & 0xcL) != 0) {
                if (schedule != null) {
                    // read schedule.status
                    status = schedule.getStatus();
                    // read schedule.classHour
                    classHour = schedule.getClassHour();
                    // read schedule.lastItem
                    lastItem = schedule.getLastItem();
                    // read schedule.beginDate
                    beginDate = schedule.getBeginDate();
                    // read schedule.light
                    light = schedule.isLight();
                    // read schedule.endDate
                    endDate = schedule.getEndDate();
                    // read schedule.classTime
                    classTime = schedule.getClassTime();
                }

                if((dirtyFlags & 0xcL) != 0) {
                    if(lastItem) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(light) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read status == 0
                    statusEq0 = (status) == (0);
                    // read lastItem ? View.VISIBLE : View.GONE
                    lastItemViewVISIBLEViewGONE = lastItem ? android.view.View.VISIBLE : android.view.View.GONE;
                    // light picks the stroked rounded background and otherwise the plain one; the
                    // date range and class time below are formatted from string resources, and
                    // null values are passed to String.format as they are.
                    itemBackground = light ? AppCompatResources.getDrawable(constraintRoot.getContext(), R.drawable.dark20_conner_18_stroke_1px) : AppCompatResources.getDrawable(constraintRoot.getContext(), R.drawable.dark20_conner_18);
                    // read String.format(placeText.getResources().getString(R.string.schedule_calendar_time4), beginDate, endDate)
                    dateRangeText = String.format(placeText.getResources().getString(R.string.schedule_calendar_time4), beginDate, endDate);
                    // read String.format(timeText.getResources().getString(R.string.schedule_calendar_time5), classTime)
                    classTimeText = String.format(timeText.getResources().getString(R.string.schedule_calendar_time5), classTime);
                // Status 0 sets 0x2000 and ends the chain; any other status sets 0x1000, which
                // lets the next block test for status 1.
                if((dirtyFlags & 0xcL) != 0) {
                    if(statusEq0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }

        // Each later block runs only when the previous equality test failed and re-reads status
        // from the schedule; bits 0x40, 0x400, 0x10 and 0x10000 carry the chain on to statuses 2,
        // 3, 4 and 5.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (schedule != null) {
                    // read schedule.status
                    status = schedule.getStatus();
                }


                // read (status) == (1)
                statusEq1 = (status) == (1);
            if((dirtyFlags & 0x1000L) != 0) {
                if(statusEq1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (schedule != null) {
                    // read schedule.status
                    status = schedule.getStatus();
                }


                // read (status) == (2)
                statusEq2 = (status) == (2);
            if((dirtyFlags & 0x40L) != 0) {
                if(statusEq2) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {

                if (schedule != null) {
                    // read schedule.status
                    status = schedule.getStatus();
                }


                // read (status) == (3)
                statusEq3 = (status) == (3);
            if((dirtyFlags & 0x400L) != 0) {
                if(statusEq3) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (schedule != null) {
                    // read schedule.status
                    status = schedule.getStatus();
                }


                // read (status) == (4)
                statusEq4 = (status) == (4);
            if((dirtyFlags & 0x10L) != 0) {
                if(statusEq4) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // status still holds the value re-read in the 0x10 block, so this test needs no new read.
        if ((dirtyFlags & 0x10000L) != 0) {

                // read (status) == (5)
                statusEq5 = (status) == (5);
            if((dirtyFlags & 0x10000L) != 0) {
                if(statusEq5) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // each status falls through to the icon of the next status check
        Drawable typeIconFrom5 = null;
        // Example with status 3: tests 0, 1 and 2 fail, setting 0x1000, 0x40 and 0x400, and
        // statusEq3 sets 0x20 instead of 0x10. typeIconFrom4 stays null and unused, typeIconFrom3
        // is schedule_type_3, and that drawable passes through From2 and From1 into
        // typeIconDrawable. A status outside 0 to 5, such as 7, fails every test and ends at
        // schedule_type_6.
        if ((dirtyFlags & 0x10000L) != 0) {
            typeIconFrom5 = statusEq5 ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_5) : AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_6);
        }
        Drawable typeIconFrom4 = null;
        if ((dirtyFlags & 0x10L) != 0) {
            typeIconFrom4 = statusEq4 ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_4) : typeIconFrom5;
        }
        Drawable typeIconFrom3 = null;
        if ((dirtyFlags & 0x400L) != 0) {
            typeIconFrom3 = statusEq3 ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_3) : typeIconFrom4;
        }
        Drawable typeIconFrom2 = null;
        if ((dirtyFlags & 0x40L) != 0) {
            typeIconFrom2 = statusEq2 ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_2) : typeIconFrom3;
        }
        Drawable typeIconFrom1 = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            typeIconFrom1 = statusEq1 ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_1) : typeIconFrom2;
        }
        Drawable typeIconDrawable = null;
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null schedule, status is 0, so the icon is schedule_type_0.
            typeIconDrawable = statusEq0 ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.schedule_type_0) : typeIconFrom1;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // All six view updates share the 0xc test, so a new schedule refreshes the whole row
            // in one pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.constraintRoot, itemBackground);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.typeIcon, typeIconDrawable);
            // The divider is visible only when lastItem is true and is GONE otherwise, including
            // for a null schedule.
            this.lastItemDivider.setVisibility(lastItemViewVISIBLEViewGONE);
            // titleText shows classHour, timeText the formatted class time, and placeText the
            // formatted date range.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, classHour);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, classTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeText, dateRangeText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on 0x8, which means the first pass or a pass after invalidateAll;
            // clickListener is final, so later passes have no reason to reattach it.
            ClickBindingAdapter.setDebouncedClick(this.constraintRoot, this.clickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment.ScheduleClickHandler fragmentHandler = mListener;
        // Handler and schedule are read when the click happens, so the latest setter values apply
        // without a rebind. A null schedule is still passed on, but a null handler turns the click
        // into a no-op.
        com.torsavo.cloudlearning.data.model.bean.Schedule schedule = this.mSchedule;
        // fragmentHandler != null
        boolean fragmentHandlerJavaLangObjectNull = false;

        fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
        if (fragmentHandlerJavaLangObjectNull) {
            fragmentHandler.onScheduleClick(schedule);
        }
    }
}
