/*
 * Binds one high-five entry to its row: the avatar is loaded from the entry's head URL with the
 * default_student_iv drawable passed along, and the name goes into the text view.
 * setHighFivedInfos marks bit 0x2 and invalidateAll marks bit 0x4. executeBindings clears both
 * under the lock and updates the two views when either is set.
 */
package com.torsavo.cloudlearning.databinding;

import com.torsavo.cloudlearning.R;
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.data.model.bean.HighFivedInfosResponse;

import unnamed.ImageBindingAdapter;

public class ItemHomeHighfiveBindingImpl extends ItemHomeHighfiveBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final LinearLayout rootLayout;

    public ItemHomeHighfiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: root at index 0, avatar at 1, name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemHomeHighfiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Avatar and name are handed to the base constructor, which stores them; only the root
        // layout is kept in this class.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first bind uses 0x4, which lies inside mask 0x6, so both views are set once
                // on creation.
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
        if (4 == variableId) {
            setContentView((View) variable);
        }
        else if (2 == variableId) {
            setHighFivedInfos((HighFivedInfosResponse) variable);
        }
        else {
            // Ids other than 4 and 2 return false, leaving the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setContentView(@Nullable View ContentView) {
        // Stored only, with no dirty bit, as no binding reads this view.
        this.mContentView = ContentView;
    }
    public void setHighFivedInfos(@Nullable HighFivedInfosResponse HighFivedInfos) {
        this.mHighFivedInfos = HighFivedInfos;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Flags are copied and cleared together so a concurrent setter's bit survives to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String highFivedInfosHeadUrl = null;
        HighFivedInfosResponse highFivedInfos = mHighFivedInfos;
        java.lang.String highFivedInfosName;
        long dirtyHighFivedInfos = dirtyFlags & 0x6L;

        // A null entry leaves both URL and name null, so the avatar is loaded with a null address
        // and the name text is cleared.
        if (dirtyHighFivedInfos != 0 && highFivedInfos != null) {
            // read highFivedInfos.headUrl
            highFivedInfosHeadUrl = highFivedInfos.getHeadUrl();
            // read highFivedInfos.name
            highFivedInfosName = highFivedInfos.getName();
        } else {
            highFivedInfosName = null;
        }

        if (dirtyHighFivedInfos != 0) {
            ImageBindingAdapter.loadImage(this.avatarImage, highFivedInfosHeadUrl, AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.default_student_iv));
            TextViewBindingAdapter.setText(nameText, highFivedInfosName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
