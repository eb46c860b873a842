/*
 * Binds a course link row: the link name goes into a text view, and the link's contents fill a
 * nested RecyclerView using the item binder from the view model. setCourseLink sets dirty bit 0x2,
 * setViewModel 0x4 and invalidateAll 0x8. executeBindings clears them under the lock and updates
 * the text under mask 0xa and the list under mask 0xe. A change to the view model alone therefore
 * rebuilds the list without touching the name.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.data.model.bean.CourseLink;
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoDetailViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ItemCourseLinkBindingImpl extends ItemCourseLinkBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView linkNameText;
    @NonNull
    public final RecyclerView linkList;

    public ItemCourseLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views, indices 0 to 2: root layout, link name text, nested list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCourseLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0), so onFieldChange never asks for a rebind.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linkNameText = (TextView) bindings[1];
        this.linkNameText.setTag(null);
        this.linkList = (RecyclerView) bindings[2];
        this.linkList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first bind sets only 0x8, which both masks 0xa and 0xe include, so text and
                // list are bound once at startup.
                mDirtyFlags = 0x8L;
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
        else if (3 == variableId) {
            setCourseLink((CourseLink) variable);
        }
        else if (8 == variableId) {
            // Id 8 is the view model, which supplies the item binder used by the nested list.
            setViewModel((CourseInfoDetailViewModel) variable);
        }
        else {
            // Unknown ids return false and leave the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setContentView(@Nullable View ContentView) {
        // No dirty bit is set, as no expression here reads the content view.
        this.mContentView = ContentView;
    }
    public void setCourseLink(@Nullable CourseLink CourseLink) {
        this.mCourseLink = CourseLink;
        synchronized(this) {
            // Bit 0x2 falls in both masks, so a new link refreshes the name and the list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setViewModel(@Nullable CourseInfoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xe only, so the name is not rewritten when just the view model
            // changes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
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
            // Copying and clearing under the lock keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseLink courseLink = mCourseLink;
        CourseInfoDetailViewModel viewModel = mViewModel;
        java.lang.String courseLinkLinkName = null;
        long dirtyLinkOrViewModel = dirtyFlags & 0xeL;
        List courseLinkContents;
        ItemBinding contentItemBinder;

        if (dirtyLinkOrViewModel != 0) {
            // read courseLink.linkName
            courseLinkLinkName = (dirtyFlags & 0xaL) != 0 && courseLink != null ? courseLink.getLinkName() : null;
            // read courseLink.contents
            courseLinkContents = courseLink != null ? courseLink.getContents() : null;
            // Either part can be null: a null link gives null contents, a null view model gives a
            // null binder, and both go to the adapter as they are.
            contentItemBinder = viewModel != null ? viewModel.getContentItemBinder() : null;
        } else {
            contentItemBinder = null;
            courseLinkContents = null;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(linkNameText, courseLinkLinkName);
        }
        if (dirtyLinkOrViewModel != 0) {
            // Example: setViewModel alone leaves flags at 0x4; 0x4 & 0xa is 0, so the name stays,
            // while 0x4 & 0xe is nonzero, so the adapter is set with the current contents and the
            // new binder.
            BindingRecyclerViewAdapters.setAdapter(this.linkList, contentItemBinder, courseLinkContents, null, null, null, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
