/*
 * Binds one course content row: the title text, a cover image, a status icon that shows only for
 * video files, and a debounced click on the label area that hands the current content to the
 * presenter's playVideo. Each setter stores its value, sets a dirty bit (0x2 presenter, 0x4
 * content) and requests a rebind, while invalidateAll sets 0x8. executeBindings takes and clears
 * the bits under the lock, then recomputes only the views those bits cover. It uses extra bits
 * 0x10 to 0x80 to record which branch the file-type checks chose.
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

import com.torsavo.cloudlearning.app.weight.customview.RoundImageView;
import com.torsavo.cloudlearning.data.model.bean.CourseContent;
import com.torsavo.cloudlearning.ui.main.course.CourseInfoDetailFragment;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;
import unnamed.ImageBindingAdapter;

public class ItemCourseContentBindingImpl extends ItemCourseContentBinding implements ClickListener.Listener {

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
    @NonNull
    public final LinearLayout labelLayout;
    @NonNull
    public final RoundImageView coverImage;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView titleText;
    /**
     * Built once in the constructor with source id 1, which onClick receives back.
     */
    @Nullable
    public final View.OnClickListener mCallback;

    public ItemCourseContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds five views; mapBindings collects them into an array indexed 0 to 4,
        // which the other constructor unpacks in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemCourseContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been captured into its field.
        this.rootLayout.setTag(null);
        this.labelLayout = (LinearLayout) bindings[1];
        this.labelLayout.setTag(null);
        this.coverImage = (RoundImageView) bindings[2];
        this.coverImage.setTag(null);
        this.statusImage = (ImageView) bindings[3];
        this.statusImage.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the listener already exists when the first bind attaches
        // it to labelLayout.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, not the setter bits; every mask executeBindings tests for
                // view updates (0xc and 0x8) includes 0x8, so the first pass binds everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings to clear it.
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
        else if (1 == variableId) {
            setPresenter((CourseInfoDetailFragment.ClickProxy) variable);
        }
        else if (3 == variableId) {
            setCourseContent((CourseContent) variable);
        }
        else {
            // Ids other than 4, 1 and 3 are not variables of this layout, so false is returned and
            // nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setContentView(@Nullable View ContentView) {
        // Stored without a dirty bit or rebind, because no binding expression here reads the
        // content view.
        this.mItemView = ContentView;
    }
    public void setPresenter(@Nullable CourseInfoDetailFragment.ClickProxy Presenter) {
        this.mClickHandler = Presenter;
        synchronized(this) {
            // Bit 0x2 is not tested by executeBindings; the click callback reads mClickHandler
            // when the click happens, so a new presenter takes effect without rebinding any view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setCourseContent(@Nullable CourseContent CourseContent) {
        this.mCourseContent = CourseContent;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, so the next executeBindings refreshes cover, status icon
            // and title.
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
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setter running during
            // binding leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseContent courseContent = mCourseContent;
        // Mask 0xc covers a content change (0x4) and the first full bind (0x8).
        long dirtyCourseContent = dirtyFlags & 0xcL;
        java.lang.String courseContentLabel;
        boolean boolean_coverImage_endsWith_resources_getString_file_string;
        int statusImageVisibility;

        if (dirtyCourseContent != 0) {
            java.lang.String courseContentFileExt;
            if (courseContent != null) {
                // read courseContent.fileExt
                courseContentFileExt = courseContent.getFileExt();
                // read courseContent.label
                courseContentLabel = courseContent.getLabel();
            } else {
                // A null content yields a null extension and label, so the title is cleared and
                // both file-type checks below come out false.
                courseContentFileExt = null;
                courseContentLabel = null;
            }
            boolean courseContentFileExtStatusImage_endsWith_resources_getString_file_string;
            if (courseContentFileExt != null) {
                // Both checks compare against the same file_type_video string, read through two
                // different views' resources.
                courseContentFileExtStatusImage_endsWith_resources_getString_file_string = courseContentFileExt.endsWith(statusImage.getResources().getString(R.string.file_type_video));
                boolean_coverImage_endsWith_resources_getString_file_string = courseContentFileExt.endsWith(coverImage.getResources().getString(R.string.file_type_video));
            } else {
                boolean_coverImage_endsWith_resources_getString_file_string = false;
                courseContentFileExtStatusImage_endsWith_resources_getString_file_string = false;
            }
            if (dirtyCourseContent != 0) {
                // Branch bits: 0x20 or 0x10 record the status check, 0x80 or 0x40 the cover check;
                // one of 0x40 and 0x80 is set on every path through this block, so the file path
                // below is read whenever content is dirty.
                if(courseContentFileExtStatusImage_endsWith_resources_getString_file_string) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(boolean_coverImage_endsWith_resources_getString_file_string) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: an extension ending in the video type string gives 0x20 and 0x80 and the
            // icon is VISIBLE; any other extension, or null, gives 0x10 and 0x40 and the icon is
            // GONE.
            statusImageVisibility = courseContentFileExtStatusImage_endsWith_resources_getString_file_string ? View.VISIBLE : View.GONE;
        } else {
            // These values are never applied, since the view updates below also require mask 0xc.
            statusImageVisibility = 0;
            courseContentLabel = null;
            boolean_coverImage_endsWith_resources_getString_file_string = false;
        }

        java.lang.String courseContentFilePath;
        java.lang.String stringValueX;
        if ((dirtyFlags & 0xc0L) != 0) {
            if (courseContent != null) {
                // read courseContent.filePath
                courseContentFilePath = courseContent.getFilePath();
            } else {
                courseContentFilePath = null;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // Video files get filePath followed by the file_cover_suffix string; for other
                // files stringValueX stays null and filePath itself is chosen below.
                stringValueX = courseContentFilePath + coverImage.getResources().getString(R.string.file_cover_suffix);
            } else {
                stringValueX = null;
            }
        } else {
            courseContentFilePath = null;
            stringValueX = null;
        }

        long dirtyBindings = dirtyFlags & 0xcL;
        // cover url gets the resource suffix when the file extension matches
        java.lang.String coverImageUrl = dirtyBindings != 0 ? (boolean_coverImage_endsWith_resources_getString_file_string ? stringValueX : courseContentFilePath) : null;

        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on the first bind (0x8), so later content or presenter changes do not
            // register the listener again.
            ClickBindingAdapter.setDebouncedClick(labelLayout, mCallback);
        }
        if (dirtyBindings != 0) {
            // The black drawable is passed to loadImage along with the chosen cover address.
            ImageBindingAdapter.loadImage(coverImage, coverImageUrl, AppCompatResources.getDrawable(coverImage.getContext(), R.drawable.black));
            statusImage.setVisibility(statusImageVisibility);
            TextViewBindingAdapter.setText(titleText, courseContentLabel);
        }
    }

    /**
     * sourceId is not checked, as this binding creates only one listener, with id 1.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        CourseInfoDetailFragment.ClickProxy clickHandler = mClickHandler;
        CourseContent courseContent = mCourseContent;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no presenter set the click does nothing; when one exists, a null content is still
        // passed through to playVideo.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.playVideo(courseContent);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
