/*
 * Binds one LeaveRecordResponse to an eight-view row. It shows the class hour, a status icon, the
 * class date with its week, and the begin-to-end date range, plus an image and second copies of
 * the date and range texts that appear only when status is 6. setRecord stores the record, sets
 * dirty bit 0x2 and requests a rebind, and invalidateAll sets bit 0x4. executeBindings takes and
 * clears these bits under the object's lock and, when either bit is set, writes views 1 to 7. The
 * status icon comes from a chain of equality tests on status, with each stage gated by bits in a
 * local copy of the flags that mark the earlier tests as failed.
 */
package com.torsavo.cloudlearning.databinding;

import com.torsavo.cloudlearning.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.data.model.bean.LeaveRecordResponse;

public class ItemLeaveRecordBindingImpl extends ItemLeaveRecordBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Views by index: 0 the root row, 1 the class hour, 2 the status icon, 3 the date with week, 4
     * the date range, then 5, 6 and 7 an image and copies of the date and range, shown only for
     * status 6.
     */
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final ImageView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final ImageView mboundView5;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final TextView mboundView7;

    /**
     * Collects the eight bound views under root through mapBindings, with no included layouts and
     * no views found by id alone.
     */
    public ItemLeaveRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemLeaveRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
           );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each tag is cleared once its view is stored, removing the marker mapBindings used to
        // find that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root with this binding; invalidateAll then queues the first full bind with bit
        // 0x4.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x4 alone is enough, because executeBindings treats 0x4 and 0x2
                // alike through the mask 0x6.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 3 route to setView and setRecord; any other id changes nothing and returns
        // false.
        if (4 == variableId) {
            setView((View) variable);
        }
        else if (3 == variableId) {
            setRecord((LeaveRecordResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view only: no dirty bit, no rebind, and executeBindings never reads it.
     */
    public void setView(@Nullable View View) {
        this.mView = View;
    }
    public void setRecord(@Nullable LeaveRecordResponse Record) {
        this.mRecord = Record;
        // The lock pairs with executeBindings, which reads and clears mDirtyFlags under the same
        // monitor, so a bit set mid-bind carries into the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Snapshotting and then zeroing under the lock lets a setRecord made during this pass
        // queue another bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeaveRecordResponse record = mRecord;
        // Bit 0x2 (record set) and bit 0x4 (invalidateAll) both force every record value to be
        // recomputed.
        long recordDirtyFlags = dirtyFlags & 0x6L;
        int recordStatus;
        String recordClassHour;
        boolean statusInt0;
        String mboundView4DateRange;
        String mboundView7DateRange;
        String mboundView3ClassDate;
        String mboundView6ClassDate;
        int statusInt6Visibility;

        if (recordDirtyFlags != 0) {
            String recordBeginDate;
            String recordClassWeek;
            String recordEndDate;
            String recordClassDate;
                if (record != null) {
                    // read record.status
                    recordStatus = record.getStatus();
                    // read record.classHour
                    recordClassHour = record.getClassHour();
                    // read record.beginDate
                    recordBeginDate = record.getBeginDate();
                    // read record.classWeek
                    recordClassWeek = record.getClassWeek();
                    // read record.endDate
                    recordEndDate = record.getEndDate();
                    // read record.classDate
                    recordClassDate = record.getClassDate();
                }
                else {
                    // A null record binds as status 0, which gives the schedule_type_0 icon, hides
                    // the status-6 views and builds the date texts from null arguments.
                    recordStatus = 0;
                    recordClassHour = null;
                    recordBeginDate = null;
                    recordClassWeek = null;
                    recordEndDate = null;
                    recordClassDate = null;
                }

                // read record.status == 6
                boolean statusInt6 = (recordStatus) == (6);
                // read record.status == 0
                statusInt0 = (recordStatus) == (0);
                // Each pair of views gets the same formatted text, built separately from each
                // view's resources: the range from the begin and end dates, and the date from the
                // class date and week; String.format prints a null argument as null under a %s
                // conversion.
                mboundView4DateRange = String.format(mboundView4.getResources().getString(R.string.schedule_date_range), recordBeginDate, recordEndDate);
                mboundView7DateRange = String.format(mboundView7.getResources().getString(R.string.schedule_date_range), recordBeginDate, recordEndDate);
                mboundView3ClassDate = String.format(mboundView3.getResources().getString(R.string.schedule_date_week), recordClassDate, recordClassWeek);
                mboundView6ClassDate = String.format(mboundView6.getResources().getString(R.string.schedule_date_week), recordClassDate, recordClassWeek);
            if(recordDirtyFlags != 0) {
                if(statusInt6) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(statusInt0) {
                        // 0x800 (status not 0) starts the chain that tests 1 to 5; status 0 needs
                        // no chain, since it gets schedule_type_0 at the end.
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // 0 and 8 are View.VISIBLE and View.GONE, so mboundView5, 6 and 7 show only for
                // status 6.
                statusInt6Visibility = ((statusInt6) ? (0) : (8));
        }
        else {
            // No view is written on a pass without 0x2 or 0x4, so these values only satisfy
            // definite assignment.
            mboundView4DateRange = null;
            mboundView7DateRange = null;
            mboundView3ClassDate = null;
            mboundView6ClassDate = null;
            recordStatus = 0;
            recordClassHour = null;
            statusInt6Visibility = 0;
            statusInt0 = false;
        }

        // Stage for 1, reached when status is not 0: it re-reads status from a non-null record and
        // sets 0x4000 for 1 or 0x2000 to go on.
        long statusNot0Flags = dirtyFlags & 0x800L;
        boolean statusInt1;
        if (statusNot0Flags != 0) {
                if (record != null) {
                    recordStatus = record.getStatus();
                }
                // read record.status == 1
                statusInt1 = (recordStatus) == (1);
            if(statusNot0Flags != 0) {
                if(statusInt1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        else {
            statusInt1 = false;
        }
        // Stage for 2: sets 0x10 for 2, else 0x8.
        long statusNot1Flags = dirtyFlags & 0x2000L;
        boolean statusInt2;
        if (statusNot1Flags != 0) {
                if (record != null) {
                    recordStatus = record.getStatus();
                }
                // read record.status == 2
                statusInt2 = (recordStatus) == (2);
            if(statusNot1Flags != 0) {
                if(statusInt2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        else {
            statusInt2 = false;
        }
        // Stage for 3: sets 0x400 for 3, else 0x200.
        long statusNot2Flags = dirtyFlags & 0x8L;
        boolean statusInt3;
        if (statusNot2Flags != 0) {
                if (record != null) {
                    recordStatus = record.getStatus();
                }
                // read record.status == 3
                statusInt3 = (recordStatus) == (3);
            if(statusNot2Flags != 0) {
                if(statusInt3) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        else {
            statusInt3 = false;
        }
        // Stage for 4: sets 0x100 for 4, else 0x80.
        long statusNot3Flags = dirtyFlags & 0x200L;
        boolean statusInt4;
        if (statusNot3Flags != 0) {
                if (record != null) {
                    recordStatus = record.getStatus();
                }
                // read record.status == 4
                statusInt4 = (recordStatus) == (4);
            if(statusNot3Flags != 0) {
                if(statusInt4) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            statusInt4 = false;
        }
        long statusNot4Flags = dirtyFlags & 0x80L;
        Drawable statusIcon;
        // Last stage, reached for any status outside 0 to 4: 5 gets schedule_type_5, while 6 or
        // any other value, such as 7 or -1, gets schedule_type_6.
        if (statusNot4Flags != 0) {
                // read record.status == 5
                boolean statusInt5 = (recordStatus) == (5);
            if(statusNot4Flags != 0) {
                if(statusInt5) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                statusIcon = AppCompatResources.getDrawable(mboundView2.getContext(), statusInt5 ? R.drawable.schedule_type_5 : R.drawable.schedule_type_6);
        }
        else {
            statusIcon = null;
        }

        // fall back from the last status check to the first one
        if ((dirtyFlags & 0x200L) != 0) {
            if (statusInt4) {
                statusIcon = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.schedule_type_4);
            }
        }
        else {
            statusIcon = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (statusInt3) {
                statusIcon = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.schedule_type_3);
            }
        }
        else {
            statusIcon = null;
        }
        if ((0x2000L & dirtyFlags) != 0) {
            if (statusInt2) {
                statusIcon = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.schedule_type_2);
            }
        }
        else {
            statusIcon = null;
        }
        if ((0x800L & dirtyFlags) != 0) {
            if (statusInt1) {
                statusIcon = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.schedule_type_1);
            }
        }
        else {
            statusIcon = null;
        }
        long bindFlags = dirtyFlags & 0x6L;
        // Status 0 bypasses the chain: 0x800 is clear, so the last check left the icon null, and
        // schedule_type_0 is loaded here.
        Drawable recordStatusIcon = bindFlags != 0 ? statusInt0 ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.schedule_type_0) : statusIcon
                : null;
        // Views 1 to 7 are written together, and the 0x6 mask ties every write to a record change
        // or an invalidate.
        if(bindFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, recordClassHour);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, recordStatusIcon);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3ClassDate);
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4DateRange);
            this.mboundView5.setVisibility(statusInt6Visibility);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6ClassDate);
            this.mboundView6.setVisibility(statusInt6Visibility);
            TextViewBindingAdapter.setText(this.mboundView7, mboundView7DateRange);
            this.mboundView7.setVisibility(statusInt6Visibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
