/*
 * Binds one IntegralRecord to an eight-view list row. The row shows an icon picked from the reason
 * type, the reason, the integral coloured by the record's type, a block shown only for reason type
 * 3, the position, a text that is the exchange for reason type 3 and the position otherwise, and
 * the change time. setRecord stores the record, sets dirty bit 0x4 and requests a rebind, and
 * invalidateAll sets bit 0x8. executeBindings takes and clears those bits under the object's lock;
 * when either bit is set, it recomputes everything and writes every row view. Inside it, extra
 * bits in a local copy of the flags record each failed reason-type test, so each later test runs
 * only after the earlier ones failed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.data.model.bean.IntegralRecord;
import com.torsavo.cloudlearning.ui.main.me.IntegralDetailFragment;

/**
 * Holds its eight row views as final fields, cast from the array that mapBindings fills, with
 * index 0 being the root LinearLayout.
 */
public class ItemIntegralRecordBindingImpl extends ItemIntegralRecordBinding  {

    /**
     * Both lookups are null, which tells mapBindings the row has no included layouts and no views
     * found by id alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Views by index: 0 the root row, 1 the icon, 2 the reason, 3 the integral, 4 the block shown
     * only for reason type 3, 5 the position, 6 the exchange-or-position text, 7 the change time.
     */
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final ConstraintLayout mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final TextView mboundView7;

    /**
     * Collects the eight bound views under root into an array through mapBindings, then passes
     * that array to the other constructor.
     */
    public ItemIntegralRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemIntegralRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
           );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each tag is cleared right after its view is stored, removing the marker mapBindings used
        // to locate that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root with this binding; invalidateAll then queues the first full bind with bit
        // 0x8.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x8 alone is enough, because executeBindings treats 0x8 and 0x4
                // alike through the mask 0xc.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 1 and 3 route to setView, setListener and setRecord; any other id leaves
        // everything unchanged and returns false.
        if (4 == variableId) {
            setView((View) variable);
        }
        else if (1 == variableId) {
            setListener((IntegralDetailFragment.ClickHandler) variable);
        }
        else if (3 == variableId) {
            setRecord((IntegralRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view without setting a dirty bit or requesting a rebind, and executeBindings
     * never reads it, so this call alone changes no view.
     */
    public void setView(@Nullable View View) {
        this.mContentView = View;
    }
    /**
     * Like setView, it only stores the handler: no dirty bit, no rebind, and nothing in
     * executeBindings reads it.
     */
    public void setListener(@Nullable IntegralDetailFragment.ClickHandler Listener) {
        this.mPresenter = Listener;
    }
    public void setRecord(@Nullable IntegralRecord Record) {
        this.mIntegralRecord = Record;
        // The lock pairs with executeBindings, which reads and clears mDirtyFlags under the same
        // monitor, so a bit set during a bind survives into the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 3 is the same id that setVariable routes to setRecord.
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
        // Taking a snapshot and zeroing it under the lock means a setRecord made during this pass
        // queues a fresh bind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntegralRecord record = mIntegralRecord;
        // Bit 0x4 (record set) and bit 0x8 (invalidateAll) both mean every record-derived value
        // must be recomputed.
        long recordDirtyFlags = dirtyFlags & 0xcL;
        int recordReasonType;
        boolean reasonTypeInt3;
        boolean reasonTypeInt1;
        int integralColor;
        int reasonTypeInt3Visibility;
        String recordReason;
        String recordPosition;
        String recordIntegral;
        String recordChangeTime;

        if (recordDirtyFlags != 0) {
            int recordType;
                if (record != null) {
                    // read record.reasonType
                    recordReasonType = record.getReasonType();
                    // read record.type
                    recordType = record.getType();
                    // read record.reason
                    recordReason = record.getReason();
                    // read record.position
                    recordPosition = record.getPosition();
                    // read record.integral
                    recordIntegral = record.getIntegral();
                    // read record.changeTime
                    recordChangeTime = record.getChangeTime();
                }
                else {
                    // A null record binds as reason type 0 and type 0 with null texts: the block
                    // is hidden, the colour is text_main and the icon is add_integral_type_9.
                    recordReasonType = 0;
                    recordType = 0;
                    recordReason = null;
                    recordPosition = null;
                    recordIntegral = null;
                    recordChangeTime = null;
                }

                // read record.reasonType == 3
                reasonTypeInt3 = (recordReasonType) == (3);
                // read record.reasonType == 1
                reasonTypeInt1 = (recordReasonType) == (1);
                // read record.type == 1
                boolean typeInt1 = (recordType) == (1);
            if(recordDirtyFlags != 0) {
                if(reasonTypeInt3) {
                        // Bit 0x200000 marks reason type 3, which later causes the exchange to be
                        // read.
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(reasonTypeInt3) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(reasonTypeInt1) {
                        // 0x100 (reason type not 1) starts the chain that tests types 2 to 8 one
                        // at a time; type 1 needs no chain, since it gets add_integral_type_1 at
                        // the end.
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(typeInt1) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // 0 and 8 are View.VISIBLE and View.GONE, so the block in mboundView4 shows only
                // for reason type 3.
                reasonTypeInt3Visibility = ((reasonTypeInt3) ? (0) : (8));
                // The integral text turns color_highlight for type 1 and text_main for any other
                // type, including the 0 of a null record.
                integralColor = ((typeInt1) ? (getColorFromResource(mboundView3, R.color.color_highlight)) : (getColorFromResource(mboundView3, R.color.text_main)));
        }
        else {
            // With neither 0x4 nor 0x8 set, no view is written on this pass, so these defaults
            // only satisfy definite assignment.
            integralColor = 0;
            recordReason = null;
            recordReasonType = 0;
            reasonTypeInt3Visibility = 0;
            reasonTypeInt3 = false;
            reasonTypeInt1 = false;
            recordPosition = null;
            recordIntegral = null;
            recordChangeTime = null;
        }

        // Stage for reason type 2, reached only when the type is not 1: it re-reads reasonType
        // from a non-null record, then sets 0x20 for 2 or 0x10 to move on.
        long reasonTypeNot1Flags = dirtyFlags & 0x100L;
        boolean reasonTypeInt2;
        if (reasonTypeNot1Flags != 0) {
                if (record != null) {
                    recordReasonType = record.getReasonType();
                }
                // read record.reasonType == 2
                reasonTypeInt2 = (recordReasonType) == (2);
            if(reasonTypeNot1Flags != 0) {
                if(reasonTypeInt2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        else {
            reasonTypeInt2 = false;
        }
        // 0x10 means neither 1 nor 2; reasonType 3 is tested again, setting 0x2000000 when it is 3
        // or 0x1000000 when it is not, and only 0x1000000 continues the chain.
        if ((dirtyFlags & 0x10L) != 0) {
                if (record != null) {
                    recordReasonType = record.getReasonType();
                }
                // read record.reasonType == 3
                reasonTypeInt3 = (recordReasonType) == (3);
            if((dirtyFlags & 0xcL) != 0) {
                if(reasonTypeInt3) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(reasonTypeInt3) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }

        boolean reasonTypeInt4;
        String exchangeText;
        // Runs when the type is 3 (0x200000, so the exchange is read) or when it is none of 1, 2
        // or 3 (0x1000000, so type 4 is tested).
        if ((0x1200000L & dirtyFlags) != 0) {
            long reasonTypeNot3Flags = dirtyFlags & 0x1000000L;
            // Sets 0x800000 for type 4, which ends the chain, or 0x400000 to go on to type 5.
            if (reasonTypeNot3Flags != 0) {
                    if (record != null) {
                        recordReasonType = record.getReasonType();
                    }
                    // read record.reasonType == 4
                    reasonTypeInt4 = (recordReasonType) == (4);
                if(reasonTypeNot3Flags != 0) {
                    if(reasonTypeInt4) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            else {
                reasonTypeInt4 = false;
            }
            // The exchange is read only for reason type 3 with a non-null record; otherwise it
            // stays null until the step below.
            if ((dirtyFlags & 0x200000L) != 0 && record != null) {
                    // read record.exchange
                    exchangeText = record.getExchange();
            }
            else {
                    exchangeText = null;
            }
        }
        else {
            reasonTypeInt4 = false;
            exchangeText = null;
        }
        // reason type 3 shows the exchange, every other type the position
        if ((dirtyFlags & 0xcL) != 0) {
            // For example, reason type 5 shows the position in both mboundView5 and mboundView6,
            // while reason type 3 shows the position and then the exchange.
            if (!reasonTypeInt3) {
                exchangeText = recordPosition;
            }
        }
        else {
            exchangeText = null;
        }

        long reasonTypeNot4Flags = dirtyFlags & 0x400000L;
        boolean reasonTypeInt5;
        // Stage for 5, reached when the type is none of 1 to 4: sets 0x80000 for 5, else 0x40000
        // to pass on to 6.
        if (reasonTypeNot4Flags != 0) {
                if (record != null) {
                    recordReasonType = record.getReasonType();
                }
                // read record.reasonType == 5
                reasonTypeInt5 = (recordReasonType) == (5);
            if(reasonTypeNot4Flags != 0) {
                if(reasonTypeInt5) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        else {
            reasonTypeInt5 = false;
        }
        long reasonTypeNot5Flags = dirtyFlags & 0x40000L;
        boolean reasonTypeInt6;
        // Stage for 6: sets 0x20000 for 6, else 0x10000 to pass on to 7.
        if (reasonTypeNot5Flags != 0) {
                if (record != null) {
                    recordReasonType = record.getReasonType();
                }
                // read record.reasonType == 6
                reasonTypeInt6 = (recordReasonType) == (6);
            if(reasonTypeNot5Flags != 0) {
                if(reasonTypeInt6) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        else {
            reasonTypeInt6 = false;
        }
        long reasonTypeNot6Flags = dirtyFlags & 0x10000L;
        boolean reasonTypeInt7;
        // Stage for 7: sets 0x80 for 7, else 0x40 to pass on to the last test.
        if (reasonTypeNot6Flags != 0) {
                if (record != null) {
                    recordReasonType = record.getReasonType();
                }
                // read record.reasonType == 7
                reasonTypeInt7 = (recordReasonType) == (7);
            if(reasonTypeNot6Flags != 0) {
                if(reasonTypeInt7) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            reasonTypeInt7 = false;
        }
        long reasonTypeNot7Flags = dirtyFlags & 0x40L;
        Drawable reasonTypeIcon;
        // Last stage, reached for any reason type outside 1 to 7, and it reuses the reasonType
        // already read: 8 gets add_integral_type_8, anything else gets add_integral_type_9, such
        // as the 0 of a null record.
        if (reasonTypeNot7Flags != 0) {
                // read record.reasonType == 8
                boolean reasonTypeInt8 = (recordReasonType) == (8);
            if(reasonTypeNot7Flags != 0) {
                if(reasonTypeInt8) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), reasonTypeInt8 ? R.drawable.add_integral_type_8 : R.drawable.add_integral_type_9);
        }
        else {
            reasonTypeIcon = null;
        }

        // fall back from the last reason type check to the first one
        if ((dirtyFlags & 0x10000L) != 0) {
            if (reasonTypeInt7) {
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_7);
            }
        }
        else {
            reasonTypeIcon = null;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            if (reasonTypeInt6) {
                // Reason type 6 loads the same add_integral_type_5 drawable as type 5.
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_5);
            }
        }
        else {
            reasonTypeIcon = null;
        }
        if ((0x400000L & dirtyFlags) != 0) {
            if (reasonTypeInt5) {
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_5);
            }
        }
        else {
            reasonTypeIcon = null;
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (reasonTypeInt4) {
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_4);
            }
        }
        else {
            reasonTypeIcon = null;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if (reasonTypeInt3) {
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_3);
            }
        }
        else {
            reasonTypeIcon = null;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (reasonTypeInt2) {
                // Reason type 2 loads add_integral_type_1, the same drawable that type 1 receives
                // below.
                reasonTypeIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_1);
            }
        }
        else {
            reasonTypeIcon = null;
        }
        long bindFlags = dirtyFlags & 0xcL;
        // Type 1 skips the chain: 0x100 is clear, so the last check above left the icon null, and
        // add_integral_type_1 is loaded here instead.
        Drawable recordIcon = bindFlags != 0 ? reasonTypeInt1 ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.add_integral_type_1) : reasonTypeIcon
                : null;
        // All seven child views are written together whenever a record change or an invalidate was
        // pending; a pass with neither bit writes nothing.
        if(bindFlags != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.mboundView1, recordIcon);
                TextViewBindingAdapter.setText(this.mboundView2, recordReason);
                TextViewBindingAdapter.setText(this.mboundView3, recordIntegral);
                this.mboundView3.setTextColor(integralColor);
                this.mboundView4.setVisibility(reasonTypeInt3Visibility);
                TextViewBindingAdapter.setText(this.mboundView5, recordPosition);
                TextViewBindingAdapter.setText(this.mboundView6, exchangeText);
                TextViewBindingAdapter.setText(this.mboundView7, recordChangeTime);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
