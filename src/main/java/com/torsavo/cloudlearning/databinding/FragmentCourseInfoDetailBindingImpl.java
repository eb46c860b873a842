/*
 * Shows one course schedule on a detail screen, drawing its values from a
 * CourseInfoDetailViewModel. The screen has a header whose background, status text, practice text
 * and icon depend on the schedule's numeric status, formatted time and address lines, an
 * attendance section, a RecyclerView of course links and four clickable views. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes those bits, reads the view model's schedule and links, and writes the views. Inside it
 * each status test ORs an outcome bit into a local flag copy, and later steps read those bits to
 * choose a string or drawable, so the steps must keep their order.
 */
package com.torsavo.cloudlearning.databinding;

import com.torsavo.cloudlearning.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableParcelable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.data.model.bean.CourseLink;
import com.torsavo.cloudlearning.data.model.bean.Schedule;
import com.torsavo.cloudlearning.ui.main.course.CourseInfoDetailFragment;
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoDetailViewModel;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentCourseInfoDetailBindingImpl extends FragmentCourseInfoDetailBinding implements ClickListener.Listener {

    /**
     * With both tables null, mapBindings finds the 19 views without included layouts or extra
     * id-only lookups.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits used by the code: 0x1 links list replaced or notified, 0x2 schedule field notified, 0x8
     * listener set, 0x10 view model set, 0x20 full invalidation. Starting at -1 makes
     * hasPendingBindings report true before invalidateAll has run. Every read and write happens
     * under synchronized(this).
     */
    public long mDirtyFlags = -1L;
    /**
     * Only ever cleared in this class; executeBindings copies it into a second local 64-bit word
     * that holds the outcome bits that do not fit in the first.
     */
    public long mPendingFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout attendanceScheduleLayout;
    @NonNull
    public final TextView scheduleContainer;
    @NonNull
    public final TextView teacherCourse;
    @NonNull
    public final TextView teacherText;
    @NonNull
    public final TextView scheduleContainerText;
    /**
     * Shown by executeBindings only when the schedule status is 1 or 2; hidden (8) otherwise.
     */
    @NonNull
    public final RelativeLayout attendanceContainer;
    @NonNull
    public final TextView attendanceFirstText;
    @NonNull
    public final TextView attendanceSecondText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView courseHour;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView courseTimeText;
    @NonNull
    public final TextView courseAddressText;
    /**
     * Shown for status 0, 3, 4 or 5 and hidden for any other status.
     */
    @NonNull
    public final LinearLayout practiceContainer;
    @NonNull
    public final ImageView practiceIcon;
    @NonNull
    public final TextView practiceText;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback4;
    /**
     * Each callback is a ClickListener that carries the id onClick switches on: 1 on iconImage, 2
     * on scheduleContainerText, 3 on attendanceFirstText and 4 on attendanceSecondText.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view and returns a 19-slot array; the other constructor casts
     * each slot by index, so the layout and these indexes must agree.
     */
    public FragmentCourseInfoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FragmentCourseInfoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable fields this binding can register, matching the local
        // ids 0 (links) and 1 (schedule) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[16]
            , (RelativeLayout) bindings[0]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view, so the tag is
        // free for other uses once binding has started.
        this.headerLayout.setTag(null);
        this.attendanceScheduleLayout = (RelativeLayout) bindings[10];
        this.attendanceScheduleLayout.setTag(null);
        this.scheduleContainer = (TextView) bindings[11];
        this.scheduleContainer.setTag(null);
        this.teacherCourse = (TextView) bindings[12];
        this.teacherCourse.setTag(null);
        this.teacherText = (TextView) bindings[13];
        this.teacherText.setTag(null);
        this.scheduleContainerText = (TextView) bindings[14];
        this.scheduleContainerText.setTag(null);
        this.attendanceContainer = (RelativeLayout) bindings[15];
        this.attendanceContainer.setTag(null);
        this.attendanceFirstText = (TextView) bindings[17];
        this.attendanceFirstText.setTag(null);
        this.attendanceSecondText = (TextView) bindings[18];
        this.attendanceSecondText.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.courseHour = (TextView) bindings[3];
        this.courseHour.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.courseTimeText = (TextView) bindings[5];
        this.courseTimeText.setTag(null);
        this.courseAddressText = (TextView) bindings[6];
        this.courseAddressText.setTag(null);
        this.practiceContainer = (LinearLayout) bindings[7];
        this.practiceContainer.setTag(null);
        this.practiceIcon = (ImageView) bindings[8];
        this.practiceIcon.setTag(null);
        this.practiceText = (TextView) bindings[9];
        this.practiceText.setTag(null);
        this.recyclerView.setTag(null);
        this.footerLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        // Runs last so the first executeBindings sees bit 0x20, which recomputes every section and
        // also attaches the click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing because 0x20 is inside both the 0x31 and 0x32 masks, so any
        // earlier bits are covered by a full recompute.
        synchronized(this) {
                mDirtyFlags = 0x20L;
                mPendingFlags = 0L;
        }
        // Schedules executeBindings rather than running it here, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while either flag word still has bits that executeBindings has not consumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mPendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Known ids are 4 (bound view), 1 (click listener) and 5 (view model); any other id
        // returns false so the caller knows this binding has no such variable. A value of the
        // wrong type fails at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setBoundView((View) variable);
        }
        else if (1 == variableId) {
            setListener((CourseInfoDetailFragment.ClickProxy) variable);
        }
        else if (5 == variableId) {
            setViewModel((CourseInfoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view only: no dirty bit is set and no rebind is requested, and executeBindings
     * never reads mContentView.
     */
    public void setBoundView(@Nullable View BoundView) {
        this.mContentView = BoundView;
    }

    /**
     * onClick reads mListener at click time, so a newly set listener applies from the next click
     * on.
     */
    @Override
    public void setListener(@Nullable CourseInfoDetailFragment.ClickProxy Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * 0x10 is in both the 0x31 and 0x32 masks, so a new view model causes links, adapter and
     * schedule to be read again and the observers to move onto the new objects.
     */
    @Override
    public void setViewModel(@Nullable CourseInfoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 for the links list and 1 for the
     * schedule field. Returning true makes the base class schedule a rebind; unknown slots return
     * false and cause none.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLinksChanged((ObservableArrayList<CourseLink>) object, fieldId);
            case 1 :
                return onScheduleChanged((ObservableParcelable<Schedule>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object notification, marks 0x1; a notification for any other
     * property id returns false and triggers no rebind.
     */
    public final boolean onLinksChanged(ObservableArrayList<CourseLink> Links, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Same rule as for links but sets 0x2, which falls under the 0x32 mask that recomputes every
     * schedule-driven view.
     */
    public final boolean onScheduleChanged(ObservableParcelable<Schedule> Schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears both flag words inside the lock and then works on the copies outside it. A
     * change that arrives during this pass therefore sets fresh bits and causes another pass
     * instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlagsOne;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlagsOne = mPendingFlags;
            mPendingFlags = 0L;
        }
        // Read once, so every later branch sees the same object; a null view model leaves links
        // and schedule null and status at 0.
        CourseInfoDetailViewModel viewModel = this.mViewModel;
        Schedule scheduleValue;
        boolean statusIs0;
        boolean statusIs1;
        boolean leaveNotAllowed;
        String attendanceDateText;
        ObservableArrayList<CourseLink> links;
        int attendanceScheduleVisibility;
        String attendanceTeacher;
        String attendanceTimeText;
        ItemBinding linkAdapter;
        Drawable practiceIconDrawable;
        String addressText;
        boolean statusIs3;
        String timeText;
        String classHour;
        ObservableField<Schedule> schedule;
        int attendanceSecondVisibility;
        boolean statusIs4;
        int status;
        // 0x33 covers links (0x1), schedule (0x2), view model (0x10) and full invalidation (0x20);
        // a pass caused only by a new listener (0x8) skips all of this.
        if ((0x33L & dirtyFlags) != 0L) {
            if ((0x31L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    links = viewModel.getLinks();
                    linkAdapter = viewModel.getLinkAdapter();
                } else {
                    links = null;
                    linkAdapter = null;
                }
                // Points observer slot 0 at the current list, or unregisters it when the list is
                // null, so later list notifications reach onLinksChanged.
                updateRegistration(0, links);
            } else {
                links = null;
                linkAdapter = null;
            }
            // Schedule-driven views recompute when the schedule, the view model or everything is
            // dirty; a links-only change takes the else branch and leaves those views unwritten.
            long scheduleDirty = dirtyFlags & 0x32L;
            if (scheduleDirty != 0L) {
                if (viewModel != null) {
                    schedule = viewModel.getSchedule();
                } else {
                    schedule = null;
                }
                // Re-points slot 1 at the current schedule field so a later set on it reaches
                // onScheduleChanged.
                updateRegistration(1, schedule);
                if (schedule != null) {
                    scheduleValue = schedule.get();
                } else {
                    scheduleValue = null;
                }
                String room;
                String endDate;
                String beginDate;
                String classWeek;
                int allowLeave;
                String school;
                Schedule attendanceSchedule;
                String classDate;
                // A null schedule gives null strings, status 0 and allowLeave 0, so the screen
                // renders as status 0 with leave not allowed.
                if (scheduleValue != null) {
                    room = scheduleValue.getRoom();
                    endDate = scheduleValue.getEndDate();
                    beginDate = scheduleValue.getBeginDate();
                    classWeek = scheduleValue.getClassWeek();
                    status = scheduleValue.getStatus();
                    classDate = scheduleValue.getClassDate();
                    allowLeave = scheduleValue.getAllowLeave();
                    school = scheduleValue.getSchool();
                    attendanceSchedule = scheduleValue.getAttendanceSchedule();
                    classHour = scheduleValue.getClassHour();
                } else {
                    classDate = null;
                    room = null;
                    endDate = null;
                    beginDate = null;
                    classWeek = null;
                    school = null;
                    attendanceSchedule = null;
                    classHour = null;
                    status = 0;
                    allowLeave = 0;
                }
                statusIs4 = status == 4;
                statusIs0 = status == 0;
                statusIs3 = status == 3;
                boolean statusIs6 = status == 6;
                statusIs1 = status == 1;
                timeText = String.format(courseTimeText.getResources().getString(R.string.schedule_detail_time), classDate, classWeek, beginDate, endDate);
                leaveNotAllowed = allowLeave == 0;
                addressText = String.format(courseAddressText.getResources().getString(R.string.schedule_address), school, room);
                // From here on, each comparison ORs one of two bits into the local flags to record
                // its result. Later blocks test those bits, not the booleans, to decide which
                // further comparisons and resource lookups to run.
                if (scheduleDirty != 0L) {
                    dirtyFlags |= statusIs4 ? 524288L : 262144L;
                }
                if ((dirtyFlagsOne & 0x40L) != 0L) {
                    dirtyFlags |= statusIs4 ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    dirtyFlags |= statusIs4 ? 0x80000000000L : 0x40000000000L;
                }
                if ((dirtyFlagsOne & 0x4000L) != 0L) {
                    dirtyFlags |= statusIs4 ? 0x80000000000000L : 0x40000000000000L;
                }
                if ((dirtyFlags & 0x1000000000000L) != 0L) {
                    dirtyFlagsOne |= statusIs4 ? 0x800L : 0x400L;
                }
                // Worked split: status 0 adds 0x800, 0x8000000000 and 0x800000000000 to dirtyFlags
                // and 0x2 and 0x200 to dirtyFlagsOne. Any other status adds 0x400, 0x4000000000
                // and 0x400000000000 plus 0x1 and 0x100. The later checks for status 1, 2 and 3
                // run only when these non-zero bits are present.
                if ((dirtyFlags & 0x32L) != 0L) {
                    long pendingBits;
                    long pendingExtraBits;
                    if (statusIs0) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000000000L | 0x800000000000L;
                        pendingBits = dirtyFlagsOne | 2L;
                        pendingExtraBits = 512L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x4000000000L | 0x400000000000L;
                        pendingBits = dirtyFlagsOne | 1L;
                        pendingExtraBits = 256L;
                    }
                    dirtyFlagsOne = pendingBits | pendingExtraBits;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= statusIs3 ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x40000000L) != 0L) {
                    dirtyFlags |= statusIs3 ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x4000000000000000L) != 0L) {
                    dirtyFlags |= statusIs3 ? 0x2000000000000L : 0x1000000000000L;
                }
                if ((dirtyFlags & 0x1000L) != 0L) {
                    dirtyFlagsOne |= statusIs3 ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    // The status-6 outcome is recorded here; it only affects
                    // attendanceScheduleVisibility below.
                    dirtyFlags |= statusIs6 ? 2251799813685248L : 1125899906842624L;
                }
                // dirtyFlagsOne bit 0x1 exists only for a non-zero status, so the status-1 result
                // bits 0x8000 and 0x4000 are recorded only for that case.
                if ((dirtyFlagsOne & 1L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= statusIs1 ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x400000000000L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x20000000000000L : 0x10000000000000L;
                }
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x200000000000000L : 0x100000000000000L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    // Records whether allowLeave is 0; the flag feeds the leave-and-status-0 test
                    // that can hide attendanceFirstText.
                    dirtyFlagsOne |= leaveNotAllowed ? 0x2000L : 0x1000L;
                }
                String attendanceClassDate;
                String attendanceBeginDate;
                String attendanceClassWeek;
                String attendanceEndDate;
                // The attendance date, time and teacher come from a nested schedule; when it is
                // null all three texts become null.
                if (attendanceSchedule != null) {
                    attendanceClassDate = attendanceSchedule.getClassDate();
                    attendanceBeginDate = attendanceSchedule.getBeginDate();
                    attendanceClassWeek = attendanceSchedule.getClassWeek();
                    attendanceEndDate = attendanceSchedule.getEndDate();
                    attendanceTeacher = attendanceSchedule.getTeacher();
                } else {
                    attendanceClassDate = null;
                    attendanceBeginDate = null;
                    attendanceClassWeek = null;
                    attendanceEndDate = null;
                    attendanceTeacher = null;
                }
                // Status 4 picks ic_leave_pass and every other status ic_empty_02; for example
                // status 0 shows ic_empty_02.
                practiceIconDrawable = AppCompatResources.getDrawable(practiceIcon.getContext(), statusIs4 ? R.drawable.ic_leave_pass : R.drawable.ic_empty_02);
                // 0 and 8 are View.VISIBLE and View.GONE: attendanceSecondText shows only at
                // status 3, and attendanceScheduleLayout only at status 6.
                attendanceSecondVisibility = statusIs3 ? 0 : 8;
                attendanceScheduleVisibility = statusIs6 ? 0 : 8;
                attendanceDateText = String.format(scheduleContainer.getResources().getString(R.string.schedule_date_week), attendanceClassDate, attendanceClassWeek);
                attendanceTimeText = String.format(teacherCourse.getResources().getString(R.string.schedule_date_range), attendanceBeginDate, attendanceEndDate);
            } else {
                practiceIconDrawable = null;
                attendanceDateText = null;
                timeText = null;
                attendanceTeacher = null;
                classHour = null;
                scheduleValue = null;
                schedule = null;
                attendanceSecondVisibility = 0;
                leaveNotAllowed = false;
                attendanceScheduleVisibility = 0;
                statusIs3 = false;
                statusIs4 = false;
                statusIs0 = false;
                statusIs1 = false;
                status = 0;
                attendanceTimeText = null;
                addressText = null;
            }
        } else {
            practiceIconDrawable = null;
            attendanceDateText = null;
            attendanceTimeText = null;
            addressText = null;
            timeText = null;
            attendanceTeacher = null;
            classHour = null;
            scheduleValue = null;
            schedule = null;
            linkAdapter = null;
            links = null;
            attendanceSecondVisibility = 0;
            leaveNotAllowed = false;
            attendanceScheduleVisibility = 0;
            statusIs3 = false;
            statusIs4 = false;
            statusIs0 = false;
            statusIs1 = false;
            status = 0;
        }
        boolean statusIs2;
        // Runs only when the non-zero-status bits are set. It reads the schedule again and
        // evaluates status 2 only when 0x400 says status is not 0.
        if ((dirtyFlags & 0x404000000400L) == 0L && (dirtyFlagsOne & 0x101L) == 0L) {
            statusIs2 = false;
        } else {
            schedule = viewModel != null ? viewModel.getSchedule() : schedule;
            updateRegistration(1, schedule);
            if (schedule != null) {
                scheduleValue = schedule.get();
            }
            if (scheduleValue != null) {
                status = scheduleValue.getStatus();
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                statusIs2 = status == 2;
                // 0x4000, 0x10000000000000 and 0x100000000000000 were set just above only when
                // status is not 1. The status-2 result is therefore recorded only for statuses
                // that have already passed the 0 and 1 tests.
                if ((dirtyFlags & 0x4000L) != 0L) {
                    dirtyFlags |= statusIs2 ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x100000000L) != 0L) {
                    dirtyFlags |= statusIs2 ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0x10000000000000L) != 0L) {
                    dirtyFlags |= statusIs2 ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x100000000000000L) != 0L) {
                    dirtyFlags |= statusIs2 ? 0x8000000000000000L : 0x4000000000000000L;
                }
                if ((dirtyFlags & 0x400L) != 0L) {
                    // A non-zero status that is not 2 sets dirtyFlagsOne 0x40, which later selects
                    // the status-4-or-normal attendance text.
                    dirtyFlagsOne |= statusIs2 ? 0x80L : 0x40L;
                }
            } else {
                statusIs2 = false;
            }
            // Re-evaluates status 3 in the same chained way: 0x40000000, 0x4000000000000000 and
            // 0x1000 appear only when status is neither 1 nor 2.
            if ((dirtyFlagsOne & 0x100L) != 0L) {
                statusIs3 = status == 3;
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= statusIs3 ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x40000000L) != 0L) {
                    dirtyFlags |= statusIs3 ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x4000000000000000L) != 0L) {
                    dirtyFlags |= statusIs3 ? 0x2000000000000L : 0x1000000000000L;
                }
                if ((dirtyFlags & 0x1000L) != 0L) {
                    dirtyFlagsOne |= statusIs3 ? 0x8000L : 0x4000L;
                }
            }
            // Status 1 is recomputed whenever a later step depends on its outcome bits.
            if ((dirtyFlags & 0x404000000000L) != 0L || (dirtyFlagsOne & 1L) != 0L) {
                statusIs1 = status == 1;
                if ((dirtyFlagsOne & 1L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= statusIs1 ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x400000000000L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x20000000000000L : 0x10000000000000L;
                }
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x200000000000000L : 0x100000000000000L;
                }
            }
        }
        // True only when allowLeave is 0 and status is 0. Its false bit 0x100000 gates the
        // allowPractice read and the practice-state visibility below.
        long allowLeaveDirty = dirtyFlags & 0x32L;
        boolean leaveNotAllowedAndStatusIs0;
        if (allowLeaveDirty != 0L) {
            leaveNotAllowedAndStatusIs0 = leaveNotAllowed ? statusIs0 : false;
            if (allowLeaveDirty != 0L) {
                dirtyFlags |= leaveNotAllowedAndStatusIs0 ? 2097152L : 1048576L;
            }
        } else {
            leaveNotAllowedAndStatusIs0 = false;
        }
        // For status other than 0 and 3 the false bit 0x400000000000000 is set, which below
        // triggers the status-4 check needed for the practice container.
        long status0Or3Dirty = dirtyFlags & 0x32L;
        boolean statusIs0Or3;
        if (status0Or3Dirty != 0L) {
            statusIs0Or3 = statusIs0 ? true : statusIs3;
            if (status0Or3Dirty != 0L) {
                dirtyFlags |= statusIs0Or3 ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            statusIs0Or3 = false;
        }
        boolean practiceNotAllowed;
        // Entered when status is not 0 or 3, or when the leave-at-status-0 case did not hold.
        if ((dirtyFlags & 0x400000000100000L) != 0L) {
            if (viewModel != null) {
                schedule = viewModel.getSchedule();
            }
            updateRegistration(1, schedule);
            if (schedule != null) {
                scheduleValue = schedule.get();
            }
            long allowPracticeDirty = dirtyFlags & 0x100000L;
            if (allowPracticeDirty != 0L) {
                // A null schedule counts as allowPractice 0, so practiceNotAllowed becomes true.
                // Its true bit 0x8000000 then forces status 1 to be re-read below.
                practiceNotAllowed = (scheduleValue != null ? scheduleValue.getAllowPractice() : 0) == 0;
                if (allowPracticeDirty != 0L) {
                    dirtyFlags |= practiceNotAllowed ? 134217728L : 67108864L;
                }
            } else {
                practiceNotAllowed = false;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0L) {
                if (scheduleValue != null) {
                    status = scheduleValue.getStatus();
                }
                statusIs4 = status == 4;
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= statusIs4 ? 524288L : 262144L;
                }
                if ((dirtyFlagsOne & 0x40L) != 0L) {
                    dirtyFlags |= statusIs4 ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    dirtyFlags |= statusIs4 ? 0x80000000000L : 0x40000000000L;
                }
                if ((dirtyFlagsOne & 0x4000L) != 0L) {
                    dirtyFlags |= statusIs4 ? 0x80000000000000L : 0x40000000000000L;
                }
                if ((dirtyFlags & 0x1000000000000L) != 0L) {
                    dirtyFlagsOne |= statusIs4 ? 0x800L : 0x400L;
                }
            }
        } else {
            practiceNotAllowed = false;
        }
        // Its false bit 0x100000000000, set for status other than 0, 3 and 4, is what lets the
        // status-5 test below run.
        long status0Or3Or4Dirty = dirtyFlags & 0x32L;
        boolean statusIs0Or3Or4;
        if (status0Or3Or4Dirty != 0L) {
            statusIs0Or3Or4 = statusIs0Or3 ? true : statusIs4;
            if (status0Or3Or4Dirty != 0L) {
                dirtyFlags |= statusIs0Or3Or4 ? 35184372088832L : 17592186044416L;
            }
        } else {
            statusIs0Or3Or4 = false;
        }
        boolean statusIs5;
        // Runs for status outside 0, 3 and 4, or when practice is not allowed.
        if ((dirtyFlags & 0x100008000000L) != 0L) {
            if (viewModel != null) {
                schedule = viewModel.getSchedule();
            }
            updateRegistration(1, schedule);
            if (schedule != null) {
                scheduleValue = schedule.get();
            }
            status = scheduleValue != null ? scheduleValue.getStatus() : status;
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                // Status 5 records bits that select the status-5 or other texts further down.
                statusIs5 = status == 5;
                if ((dirtyFlagsOne & 0x400L) != 0L) {
                    dirtyFlags |= statusIs5 ? 512L : 256L;
                }
                if ((dirtyFlags & 0x40000000000L) != 0L) {
                    dirtyFlags |= statusIs5 ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0x40000000000000L) != 0L) {
                    dirtyFlags |= statusIs5 ? 536870912L : 268435456L;
                }
            } else {
                statusIs5 = false;
            }
            if ((dirtyFlags & 0x8000000L) != 0L) {
                statusIs1 = status == 1;
                if ((dirtyFlagsOne & 1L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= statusIs1 ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x400000000000L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x20000000000000L : 0x10000000000000L;
                }
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    dirtyFlags |= statusIs1 ? 0x200000000000000L : 0x100000000000000L;
                }
            }
        } else {
            statusIs5 = false;
        }
        // Status 1 with practice not allowed sets 0x200000000; any other case sets 0x100000000.
        // That false bit enables the havePractice read and the practice-state visibility.
        long practiceNotAllowedDirty = dirtyFlags & 0x100000L;
        boolean practiceNotAllowedAndStatusIs1;
        if (practiceNotAllowedDirty != 0L) {
            practiceNotAllowedAndStatusIs1 = practiceNotAllowed ? statusIs1 : false;
            if (practiceNotAllowedDirty != 0L) {
                dirtyFlags |= practiceNotAllowedAndStatusIs1 ? 8589934592L : 4294967296L;
            }
        } else {
            practiceNotAllowedAndStatusIs1 = false;
        }
        // statusIs5 is forced true for status 0, 3 or 4, so the container shows for 0, 3, 4 or 5.
        // Example: status 1 gives 8 (GONE).
        long practiceContainerDirty = dirtyFlags & 0x32L;
        int practiceContainerVisibility;
        if (practiceContainerDirty != 0L) {
            if (statusIs0Or3Or4) {
                statusIs5 = true;
            }
            if (practiceContainerDirty != 0L) {
                dirtyFlagsOne |= statusIs5 ? 8L : 4L;
            }
            if (!statusIs5) {
                practiceContainerVisibility = 8;
            } else {
                practiceContainerVisibility = 0;
            }
        } else {
            practiceContainerVisibility = 0;
        }
        // Reads the schedule again to get the status-2 result needed for practice text, header
        // background, status text and havePractice.
        if ((dirtyFlags & 0x110000500004000L) != 0L) {
            if (viewModel != null) {
                schedule = viewModel.getSchedule();
            }
            updateRegistration(1, schedule);
            if (schedule != null) {
                scheduleValue = schedule.get();
            }
            if (scheduleValue != null) {
                status = scheduleValue.getStatus();
            }
            statusIs2 = status == 2;
            if ((dirtyFlags & 0x4000L) != 0L) {
                dirtyFlags |= statusIs2 ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x100000000L) != 0L) {
                dirtyFlags |= statusIs2 ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0L) {
                dirtyFlags |= statusIs2 ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                dirtyFlags |= statusIs2 ? 0x8000000000000000L : 0x4000000000000000L;
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                dirtyFlagsOne |= statusIs2 ? 0x80L : 0x40L;
            }
        }
        // Example: status 2 gives statusIs1Or2 true and visibility 0; status 4 gives 8.
        long attendanceContainerDirty = dirtyFlags & 0x32L;
        int attendanceContainerVisibility;
        if (attendanceContainerDirty != 0L) {
            boolean statusIs1Or2 = statusIs1 ? true : statusIs2;
            if (attendanceContainerDirty != 0L) {
                dirtyFlags |= statusIs1Or2 ? 8388608L : 4194304L;
            }
            if (!statusIs1Or2) {
                attendanceContainerVisibility = 8;
            } else {
                attendanceContainerVisibility = 0;
            }
        } else {
            attendanceContainerVisibility = 0;
        }
        boolean havePractice;
        String attendanceFirstTextValue;
        // First candidate for attendanceFirstText: when dirtyFlagsOne 0x40 marks a non-zero status
        // that is not 2, status 4 picks the status4 string and any other status picks
        // attendance_normal.
        if ((dirtyFlags & 0x4000000040021000L) == 0L && (dirtyFlagsOne & 0x40L) == 0L) {
            havePractice = false;
            attendanceFirstTextValue = null;
        } else {
            schedule = viewModel != null ? viewModel.getSchedule() : schedule;
            updateRegistration(1, schedule);
            if (schedule != null) {
                scheduleValue = schedule.get();
            }
            // havePractice is read only when 0x20000 shows the status-2 outcome in the practice
            // chain; otherwise it stays false.
            if ((dirtyFlags & 0x20000L) != 0L && scheduleValue != null) {
                havePractice = scheduleValue.getHavePractice();
            } else {
                havePractice = false;
            }
            if ((dirtyFlags & 0x4000000040001000L) == 0L && (dirtyFlagsOne & 0x40L) == 0L) {
                attendanceFirstTextValue = null;
            } else {
                status = scheduleValue != null ? scheduleValue.getStatus() : status;
                long statusIs4PendingDirty = dirtyFlagsOne & 0x40L;
                if (statusIs4PendingDirty != 0L) {
                    statusIs4 = status == 4;
                    if ((dirtyFlags & 0x32L) != 0L) {
                        dirtyFlags |= statusIs4 ? 524288L : 262144L;
                    }
                    if (statusIs4PendingDirty != 0L) {
                        dirtyFlags |= statusIs4 ? 2199023255552L : 1099511627776L;
                    }
                    if ((dirtyFlags & 0x1000000000L) != 0L) {
                        dirtyFlags |= statusIs4 ? 0x80000000000L : 0x40000000000L;
                    }
                    if ((dirtyFlagsOne & 0x4000L) != 0L) {
                        dirtyFlags |= statusIs4 ? 0x80000000000000L : 0x40000000000000L;
                    }
                    if ((dirtyFlags & 0x1000000000000L) != 0L) {
                        dirtyFlagsOne |= statusIs4 ? 0x800L : 0x400L;
                    }
                    attendanceFirstTextValue = attendanceFirstText.getResources().getString(statusIs4 ? R.string.schedule_attendance_status4 : R.string.attendance_normal);
                } else {
                    attendanceFirstTextValue = null;
                }
                if ((dirtyFlags & 0x4000000040001000L) != 0L) {
                    statusIs3 = status == 3;
                    if ((dirtyFlags & 0x32L) != 0L) {
                        dirtyFlags |= statusIs3 ? 0x80L : 0x40L;
                    }
                    if ((dirtyFlags & 0x40000000L) != 0L) {
                        dirtyFlags |= statusIs3 ? 0x2000000000L : 0x1000000000L;
                    }
                    if ((dirtyFlags & 0x4000000000000000L) != 0L) {
                        dirtyFlags |= statusIs3 ? 0x2000000000000L : 0x1000000000000L;
                    }
                    if ((dirtyFlags & 0x1000L) != 0L) {
                        dirtyFlagsOne |= statusIs3 ? 0x8000L : 0x4000L;
                    }
                }
            }
        }
        // Outside status 2, havePractice is forced false before its outcome bit (32 or 16) is
        // recorded.
        long havePracticeDirty = dirtyFlags & 0x100000000L;
        if (havePracticeDirty != 0L) {
            if (!statusIs2) {
                havePractice = false;
            }
            if (havePracticeDirty != 0L) {
                dirtyFlagsOne |= havePractice ? 32L : 16L;
            }
        } else {
            havePractice = false;
        }
        // Status 2 replaces the candidate with the status2 string; a pass without 0x400 (status 0)
        // resets it to null before the status-0 step.
        if ((dirtyFlags & 0x400L) != 0L) {
            if (statusIs2) {
                attendanceFirstTextValue = attendanceFirstText.getResources().getString(R.string.schedule_attendance_status2);
            }
        } else {
            attendanceFirstTextValue = null;
        }
        // Worked results: status 0 gives the status0 string, 2 the status2 string, 4 the status4
        // string, and 1, 3 or 5 give attendance_normal.
        long attendanceFirstTextDirty = dirtyFlags & 0x32L;
        if (attendanceFirstTextDirty != 0L) {
            if (statusIs0) {
                attendanceFirstTextValue = attendanceFirstText.getResources().getString(R.string.schedule_attendance_status0);
            }
        } else {
            attendanceFirstTextValue = null;
        }
        // Recomputes status 4 when the header, status text or practice-state choice depends on it.
        if ((dirtyFlags & 0x1001000000000L) != 0L || (dirtyFlagsOne & 0x4010L) != 0L) {
            ObservableField<Schedule> statusSchedule = viewModel != null ? viewModel.getSchedule() : schedule;
            updateRegistration(1, statusSchedule);
            if (statusSchedule != null) {
                scheduleValue = statusSchedule.get();
            }
            if (scheduleValue != null) {
                status = scheduleValue.getStatus();
            }
            statusIs4 = status == 4;
            if (attendanceFirstTextDirty != 0L) {
                dirtyFlags |= statusIs4 ? 524288L : 262144L;
            }
            if ((dirtyFlagsOne & 0x40L) != 0L) {
                dirtyFlags |= statusIs4 ? 2199023255552L : 1099511627776L;
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                dirtyFlags |= statusIs4 ? 0x80000000000L : 0x40000000000L;
            }
            if ((dirtyFlagsOne & 0x4000L) != 0L) {
                dirtyFlags |= statusIs4 ? 0x80000000000000L : 0x40000000000000L;
            }
            if ((dirtyFlags & 0x1000000000000L) != 0L) {
                dirtyFlagsOne |= statusIs4 ? 0x800L : 0x400L;
            }
        }
        // Visible when havePractice (only possible at status 2) or status is 4; GONE otherwise.
        long practiceVisibilityDirty = dirtyFlags & 0x100000000L;
        int practiceStateVisibility;
        if (practiceVisibilityDirty != 0L) {
            boolean havePracticeOrStatusIs4 = havePractice ? true : statusIs4;
            if (practiceVisibilityDirty != 0L) {
                dirtyFlags |= havePracticeOrStatusIs4 ? 2305843009213693952L : 1152921504606846976L;
            }
            if (!havePracticeOrStatusIs4) {
                practiceStateVisibility = 8;
            } else {
                practiceStateVisibility = 0;
            }
        } else {
            practiceStateVisibility = 0;
        }
        // Status 1 with practice not allowed forces GONE; when 0x100000 is absent the value resets
        // to 0.
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (practiceNotAllowedAndStatusIs1) {
                practiceStateVisibility = 8;
            }
        } else {
            practiceStateVisibility = 0;
        }
        // Leave not allowed at status 0 hides the text; otherwise the practice-state value
        // applies. Example: status 2, havePractice true, allowLeave 1 gives 0; status 1 gives 8.
        int attendanceFirstVisibility = (dirtyFlags & 0x32L) != 0L ? leaveNotAllowedAndStatusIs0 ? 8 : practiceStateVisibility : 0;
        Drawable headerBackground;
        String statusTextForStatus5;
        String practiceTextValue;
        // Fallback texts for a status past the 0 to 4 checks: status 5 picks the status5 strings
        // and any other status the status_other strings, and the header uses course_leave_bg.
        if ((dirtyFlags & 0x40040000000000L) == 0L && (dirtyFlagsOne & 0x400L) == 0L) {
            practiceTextValue = null;
            statusTextForStatus5 = null;
            headerBackground = null;
        } else {
            boolean isStatus5 = status == 5;
            long statusTextPendingDirty = dirtyFlagsOne & 0x400L;
            if (statusTextPendingDirty != 0L) {
                dirtyFlags |= isStatus5 ? 512L : 256L;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                dirtyFlags |= isStatus5 ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                dirtyFlags |= isStatus5 ? 536870912L : 268435456L;
            }
            if (statusTextPendingDirty != 0L) {
                statusTextForStatus5 = statusText.getResources().getString(isStatus5 ? R.string.schedule_status5 : R.string.schedule_status_other);
            } else {
                statusTextForStatus5 = null;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                headerBackground = AppCompatResources.getDrawable(headerLayout.getContext(), R.drawable.course_leave_bg);
            } else {
                headerBackground = null;
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                if (isStatus5) {
                    practiceTextValue = practiceText.getResources().getString(R.string.schedule_practice_status5);
                } else {
                    practiceTextValue = practiceText.getResources().getString(R.string.schedule_practice_status_other);
                }
            } else {
                practiceTextValue = null;
            }
        }
        // The blocks that follow overwrite the fallbacks in chain order. Each one sets its value
        // only when its own status matches, and resets it to null when its gating bit is absent.
        // Example: status 3 ends with course_ongoing_bg, schedule_status3 and
        // schedule_practice_status3.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (statusIs4) {
                headerBackground = AppCompatResources.getDrawable(headerLayout.getContext(), R.drawable.course_leave_bg);
            }
        } else {
            headerBackground = null;
        }
        if ((dirtyFlagsOne & 0x4000L) != 0L) {
            if (statusIs4) {
                practiceTextValue = practiceText.getResources().getString(R.string.schedule_practice_status4);
            }
        } else {
            practiceTextValue = null;
        }
        // Status 4 shows schedule_status4; other statuses keep the status5 or other fallback.
        String statusTextValue = (dirtyFlags & 0x1000000000000L) != 0L ? statusIs4 ? statusText.getResources().getString(R.string.schedule_status4) : statusTextForStatus5 : null;
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (statusIs3) {
                headerBackground = AppCompatResources.getDrawable(headerLayout.getContext(), R.drawable.course_ongoing_bg);
            }
        } else {
            headerBackground = null;
        }
        if ((dirtyFlags & 0x4000000000000000L) != 0L) {
            if (statusIs3) {
                statusTextValue = statusText.getResources().getString(R.string.schedule_status3);
            }
        } else {
            statusTextValue = null;
        }
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (statusIs3) {
                practiceTextValue = practiceText.getResources().getString(R.string.schedule_practice_status3);
            }
        } else {
            practiceTextValue = null;
        }
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (statusIs2) {
                practiceTextValue = practiceText.getResources().getString(R.string.schedule_practice_status2);
            }
        } else {
            practiceTextValue = null;
        }
        // Status 2 is the only status that uses course_finish_bg; statuses 1 and 3 use
        // course_ongoing_bg, and 4 and above use course_leave_bg.
        if ((dirtyFlags & 0x10000000000000L) != 0L) {
            if (statusIs2) {
                headerBackground = AppCompatResources.getDrawable(headerLayout.getContext(), R.drawable.course_finish_bg);
            }
        } else {
            headerBackground = null;
        }
        if ((dirtyFlags & 0x100000000000000L) != 0L) {
            if (statusIs2) {
                statusTextValue = statusText.getResources().getString(R.string.schedule_status2);
            }
        } else {
            statusTextValue = null;
        }
        if ((dirtyFlagsOne & 1L) != 0L) {
            if (statusIs1) {
                practiceTextValue = practiceText.getResources().getString(R.string.schedule_practice_status1);
            }
        } else {
            practiceTextValue = null;
        }
        if ((0x400000000000L & dirtyFlags) != 0L) {
            if (statusIs1) {
                headerBackground = AppCompatResources.getDrawable(headerLayout.getContext(), R.drawable.course_ongoing_bg);
            }
        } else {
            headerBackground = null;
        }
        if ((0x4000000000L & dirtyFlags) != 0L) {
            if (statusIs1) {
                statusTextValue = statusText.getResources().getString(R.string.schedule_status1);
            }
        } else {
            statusTextValue = null;
        }
        // Status 0 bypasses the chain and supplies its own status text, practice text and
        // course_ongoing_bg header.
        long viewsDirty = dirtyFlags & 0x32L;
        Drawable headerDrawable;
        String practiceTextFinal;
        String statusTextFinal;
        if (viewsDirty != 0L) {
            statusTextFinal = statusIs0 ? statusText.getResources().getString(R.string.schedule_status0) : statusTextValue;
            headerDrawable = statusIs0 ? AppCompatResources.getDrawable(headerLayout.getContext(), R.drawable.course_ongoing_bg) : headerBackground;
            practiceTextFinal = statusIs0 ? practiceText.getResources().getString(R.string.schedule_practice_status0) : practiceTextValue;
        } else {
            statusTextFinal = null;
            headerDrawable = null;
            practiceTextFinal = null;
        }
        // Views are written only when schedule-driven data is dirty, so a links-only pass leaves
        // these views untouched.
        if (viewsDirty != 0L) {
            ViewBindingAdapter.setBackground(this.headerLayout, headerDrawable);
            this.attendanceScheduleLayout.setVisibility(attendanceScheduleVisibility);
            TextViewBindingAdapter.setText(this.scheduleContainer, attendanceDateText);
            TextViewBindingAdapter.setText(this.teacherCourse, attendanceTimeText);
            TextViewBindingAdapter.setText(this.teacherText, attendanceTeacher);
            this.attendanceContainer.setVisibility(attendanceContainerVisibility);
            TextViewBindingAdapter.setText(this.attendanceFirstText, attendanceFirstTextValue);
            this.attendanceFirstText.setVisibility(attendanceFirstVisibility);
            this.attendanceSecondText.setVisibility(attendanceSecondVisibility);
            TextViewBindingAdapter.setText(this.courseHour, classHour);
            TextViewBindingAdapter.setText(this.statusText, statusTextFinal);
            TextViewBindingAdapter.setText(this.courseTimeText, timeText);
            TextViewBindingAdapter.setText(this.courseAddressText, addressText);
            this.practiceContainer.setVisibility(practiceContainerVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.practiceIcon, practiceIconDrawable);
            TextViewBindingAdapter.setText(this.practiceText, practiceTextFinal);
        }
        // The callbacks are final and never change, so they are attached only on a full
        // invalidation.
        if ((0x20L & dirtyFlags) != 0L) {
            ClickBindingAdapter.setDebouncedClick(this.scheduleContainerText, mCallback2);
            ClickBindingAdapter.setDebouncedClick(this.attendanceFirstText, mCallback3);
            ClickBindingAdapter.setDebouncedClick(this.attendanceSecondText, mCallback4);
            ClickBindingAdapter.setDebouncedClick(this.iconImage, mCallback1);
        }
        // Passes the current adapter and list, null when the view model is null, whenever links,
        // view model or everything is dirty.
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, linkAdapter, links, null, null, null, null);
        }
    }

    // dispatches the click callbacks created in the constructor by their id
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The listener is read when the click happens; when it is null the click does nothing, and
        // one set later takes effect without a rebind.
        switch (sourceId) {
            case 1: {
                CourseInfoDetailFragment.ClickProxy listener = this.mListener;
                if (listener != null) {
                    listener.goBack();
                }
                break;
            }
            case 2: {
                CourseInfoDetailFragment.ClickProxy listener = this.mListener;
                if (listener != null) {
                    listener.onScheduleButtonClick();
                }
                break;
            }
            case 3: {
                CourseInfoDetailFragment.ClickProxy listener = this.mListener;
                if (listener != null) {
                    listener.showRevokeDialog();
                }
                break;
            }
            case 4: {
                CourseInfoDetailFragment.ClickProxy listener = this.mListener;
                if (listener != null) {
                    listener.showAttendance();
                }
                break;
            }
        }
    }
}
