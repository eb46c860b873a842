/*
 * Connects the practice layout's views to their fields and sends clicks on the root layout to the
 * click handler's showControlDialog. The constructor maps 27 view slots by id, creates a
 * ClickListener with source id 1 and invalidates. The next binding pass sees bit 0x4 and attaches
 * that listener to the root through a debounced click adapter. Setting the handler later marks bit
 * 0x2, which the pass ignores, because onClick reads the current handler at click time.
 */
package com.torsavo.cloudlearning.databinding;

import com.torsavo.cloudlearning.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.app.weight.AIPreView;
import com.torsavo.cloudlearning.app.weight.RandomTextView;
import com.torsavo.cloudlearning.ui.practice.PracticeDanceActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.skydoves.progressview.ProgressView;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;

@SuppressWarnings("unchecked")
public class ActivityPracticeBindingImpl extends ActivityPracticeBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slot indices. Slot 0 is the root, so indices run from 1 to 26 and 27
        // slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideLineV50, 1);
        sViewsWithIds.put(R.id.aiPreView, 2);
        sViewsWithIds.put(R.id.rlLeftContainer, 3);
        sViewsWithIds.put(R.id.previewPlayer, 4);
        sViewsWithIds.put(R.id.guideLayout, 5);
        sViewsWithIds.put(R.id.guideTitleTv, 6);
        sViewsWithIds.put(R.id.highFiveContainer, 7);
        sViewsWithIds.put(R.id.highFiveStatusView, 8);
        sViewsWithIds.put(R.id.lottieViewReady, 9);
        sViewsWithIds.put(R.id.rlRightContainer, 10);
        sViewsWithIds.put(R.id.loadingLottieView, 11);
        sViewsWithIds.put(R.id.highFiveLeftView, 12);
        sViewsWithIds.put(R.id.highFiveRightView, 13);
        sViewsWithIds.put(R.id.ivGuideRect, 14);
        sViewsWithIds.put(R.id.clIntegralContainer, 15);
        sViewsWithIds.put(R.id.tvIntegral, 16);
        sViewsWithIds.put(R.id.start_layout, 17);
        sViewsWithIds.put(R.id.scoreProgress, 18);
        sViewsWithIds.put(R.id.scoreProgressDecor, 19);
        sViewsWithIds.put(R.id.scoreUp, 20);
        sViewsWithIds.put(R.id.currentScoreTv, 21);
        sViewsWithIds.put(R.id.lottieContainer, 22);
        sViewsWithIds.put(R.id.guideLottieView, 23);
        sViewsWithIds.put(R.id.guide_tips_tv, 24);
        sViewsWithIds.put(R.id.highFiveScoreView, 25);
        sViewsWithIds.put(R.id.videoProgress, 26);
    }
    @Nullable
    public final View.OnClickListener mCallback1;

    public ActivityPracticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public ActivityPracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (AIPreView) bindings[2]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[5]
            , (Guideline) bindings[1]
            , (LottieAnimationView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (LottieAnimationView) bindings[12]
            , (LottieAnimationView) bindings[13]
            , (LottieAnimationView) bindings[25]
            , (LottieAnimationView) bindings[8]
            , (AppCompatImageView) bindings[14]
            , (LottieAnimationView) bindings[11]
            , (FrameLayout) bindings[22]
            , (LottieAnimationView) bindings[9]
            , (PlayerView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[10]
            , (LottieAnimationView) bindings[18]
            , (LottieAnimationView) bindings[19]
            , (LottieAnimationView) bindings[20]
            , (ConstraintLayout) bindings[17]
            , (RandomTextView) bindings[16]
            , (ProgressView) bindings[26]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass has a listener to attach; source id 1 is
        // handed back to onClick.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit executeBindings checks, so a full invalidate reattaches the click
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start with all bits set, including 0x4, so the first pass attaches the
            // listener even without invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 stores the content view and id 1 the click handler; any other id returns false, so
        // the caller knows nothing was set.
        if (4 == variableId) {
            setContentView((View) variable);
        }
        else if (1 == variableId) {
            setClickHandler((PracticeDanceActivity.ControlHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContentView(@Nullable View contentView) {
        // Sets no dirty bit and sends no property change.
        this.mContentView = contentView;
    }

    @Override
    public void setClickHandler(@Nullable PracticeDanceActivity.ControlHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            // Marks bit 0x2 and notifies property 1; executeBindings ignores 0x2, so the rebind
            // does no view work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a flag set during the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs once per full invalidation, not once per handler change.
            ClickBindingAdapter.setDebouncedClick(this.rootLayout, this.mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Copied to a local so the null check and the call use the same reference even if the
        // handler is replaced meanwhile.
        PracticeDanceActivity.ControlHandler clickHandler = mClickHandler;
        boolean clickHandlerJavaLangObjectNull = false;
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // A click with no handler set does nothing.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.showControlDialog();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
