/*
 * Binds a profile view model's observable user info to the avatar, name, class name,
 * remaining-lesson count and lesson grid, and routes two debounced clicks to a click handler.
 * Changes set dirty bits (0x1 user info, 0x4 click handler, 0x8 view model, 0x10 full rebind).
 * executeBindings snapshots them, reads the user info once, derives the display name, lesson text
 * and grid visibility, and writes them to the views. Clicks go through two ClickListener instances
 * that call back into onClick with source ids 1 and 2.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableParcelable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.app.weight.customview.CustomGridLayout;
import com.torsavo.cloudlearning.app.weight.customview.MultiScrollNumber;
import com.torsavo.cloudlearning.data.model.bean.UserInfo;
import com.torsavo.cloudlearning.ui.main.me.MeFragment;
import com.torsavo.cloudlearning.viewmodel.state.MeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ClickBindingAdapter;
import unnamed.ClickListener;
import unnamed.ImageBindingAdapter;

public class FragmentMeBindingImpl extends FragmentMeBinding implements
    ClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only me_linear and pointTv are mapped by id, into slots 8 and 9; slots 0 to 7 hold the
    // tagged views the constructor casts directly.
    sViewsWithIds.put(R.id.me_linear, 8);
    sViewsWithIds.put(R.id.pointTv, 9);
  }

  // views
  @NonNull
  public final RelativeLayout mboundView5;
  @NonNull
  public final TextView mboundView6;
  // variables
  @Nullable
  public final android.view.View.OnClickListener mCallback1;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;
  public long mDirtyFlags = -1L;

  public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes constraintLayout, slot 4 classNameTv and slot 0, the root, the
    // SmartRefreshLayout; one observer slot is reserved for the user info field.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[1],
        (CustomGridLayout) bindings[7],
        (CircleImageView) bindings[2], (TextView) bindings[4],
        (ConstraintLayout) bindings[8], (TextView) bindings[3],
        (MultiScrollNumber) bindings[9],
        (SmartRefreshLayout) bindings[0]);
    this.constraintLayout.setTag(null);
    this.gridLayout.setTag(null);
    this.headImage.setTag(null);
    this.mboundView5 = (RelativeLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.classNameTv.setTag(null);
    this.nameTv.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids 7, 1 and 8 route to setView, setClickHandler and setViewModel; any other id returns
    // false.
    if (7 == variableId) {
      setView((android.view.View) variable);
    } else if (1 == variableId) {
      setClickHandler((com.torsavo.cloudlearning.ui.main.me.MeFragment.ClickHandler) variable);
    } else if (8 == variableId) {
      setViewModel((com.torsavo.cloudlearning.viewmodel.state.MeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onUserInfoChange((ObservableParcelable<UserInfo>) object,
            fieldId);
    }
    return false;
  }

  public final boolean onUserInfoChange(
      ObservableParcelable<UserInfo>
          UserInfo,
      int fieldId) {
    // Only field id 0 sets bit 0x1; other ids return false and leave the flags unchanged.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setClickHandler(
      @Nullable com.torsavo.cloudlearning.ui.main.me.MeFragment.ClickHandler ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized (this) {
      // Bit 0x4 is in none of executeBindings' masks, because onClick reads mClickHandler at click
      // time and a new handler takes effect without rewriting any view.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(
      @Nullable com.torsavo.cloudlearning.viewmodel.state.MeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // 0x8 lies within mask 0x19, so a new view model re-reads the user info and rewrites every
      // dependent view.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setView(@Nullable android.view.View View) {
    this.mView = View;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelUserInfoClassName = null;
    boolean viewModelUserInfoNicknameEmpty = false;
    java.lang.String viewModelUserInfoRemainLessonsString = null;
    int viewModelUserInfoGetRemainLessons0Visibility = 0;
    java.lang.String viewModelUserInfoName = null;
    java.lang.String viewModelUserInfoDisplayName = null;
    com.torsavo.cloudlearning.viewmodel.state.MeViewModel viewModel =
        mViewModel;
    com.torsavo.cloudlearning.data.model.bean.UserInfo viewModelUserInfoGet = null;
    java.lang.String viewModelUserInfoHeadUrl = null;
    java.lang.String viewModelUserInfoNickname = null;

    // 0x19 covers user info, view model and full rebind.
    if ((dirtyFlags & 0x19L) != 0) {
      ObservableField<UserInfo> viewModelUserInfo = null;
      int viewModelUserInfoGetRemainLessons = 0;

      if (viewModel != null) {
        // read viewModel.userInfo
        viewModelUserInfo = viewModel.getUserInfo();
      }
      // Slot 0 now observes the view model's current user info field; a null view model leaves it
      // observing nothing.
      updateRegistration(0, viewModelUserInfo);

      if (viewModelUserInfo != null) {
        // read viewModel.userInfo.get()
        viewModelUserInfoGet = viewModelUserInfo.get();
      }
      // With no user info the head URL, nickname and class name stay null and the lesson count
      // stays 0.
      if (viewModelUserInfoGet != null) {
        // read viewModel.userInfo.get().getHeadUrl()
        viewModelUserInfoHeadUrl = viewModelUserInfoGet.getHeadUrl();
        // read viewModel.userInfo.get().getNickname()
        viewModelUserInfoNickname = viewModelUserInfoGet.getNickname();
        // read viewModel.userInfo.get().getClassName()
        viewModelUserInfoClassName = viewModelUserInfoGet.getClassName();
        // read viewModel.userInfo.get().getRemainLessons()
        viewModelUserInfoGetRemainLessons = viewModelUserInfoGet.getRemainLessons();
      }

      // read viewModel.userInfo.get().getRemainLessons() >= 0
      boolean viewModelUserInfoGetRemainLessons0BooleanMViewModel =
          viewModelUserInfoGetRemainLessons >= 0;
      // Example: 5 remaining lessons give the text "5" and a visible grid; -1 gives "-1" and hides
      // the grid; with no user info the count 0 shows "0" and the grid stays visible.
      viewModelUserInfoRemainLessonsString =
          java.lang.String.valueOf(viewModelUserInfoGetRemainLessons);
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModelUserInfoGetRemainLessons0BooleanMViewModel) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      // visible when the remaining lessons are not negative, gone otherwise
      viewModelUserInfoGetRemainLessons0Visibility =
          viewModelUserInfoGetRemainLessons0BooleanMViewModel ? 0 : 8;

      // read viewModel.userInfo.get().getNickname().isEmpty()
      viewModelUserInfoNicknameEmpty =
          (viewModelUserInfoNickname != null ? viewModelUserInfoNickname.length() : 0) == 0;
      // A null nickname counts as empty just like "", so both fall back to the real name.
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModelUserInfoNicknameEmpty) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
    }
    // Bit 0x40 (empty nickname) is the only case in which the name is fetched; otherwise it stays
    // null and is not shown.
    if ((dirtyFlags & 0x40L) != 0) {

      if (viewModelUserInfoGet != null) {
        // read viewModel.userInfo.get().getName()
        viewModelUserInfoName = viewModelUserInfoGet.getName();
      }
    }
    // Example: a null nickname with name "A" shows "A"; nickname "B" shows "B" whatever the name
    // is.
    if ((dirtyFlags & 0x19L) != 0) {

      // the name is shown when the nickname is empty
      viewModelUserInfoDisplayName =
          ((viewModelUserInfoNicknameEmpty) ? (viewModelUserInfoName) : (viewModelUserInfoNickname));
    }
    // The debounced clicks are attached only on a full rebind, not on each user info change.
    if ((dirtyFlags & 0x10L) != 0) {

      ClickBindingAdapter.setDebouncedClick(this.constraintLayout, mCallback1);
      ClickBindingAdapter.setDebouncedClick(this.mboundView5, mCallback2);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // 0 and 8 are View.VISIBLE and View.GONE.
      this.gridLayout.setVisibility(viewModelUserInfoGetRemainLessons0Visibility);
      // Loads the head URL into the avatar, passing the default_student_iv drawable resolved from
      // the avatar's own context as the extra drawable argument.
      ImageBindingAdapter.loadImage(this.headImage, viewModelUserInfoHeadUrl,
          AppCompatResources.getDrawable(this.headImage.getContext(), R.drawable.default_student_iv));
      TextViewBindingAdapter.setText(this.mboundView6,
          viewModelUserInfoRemainLessonsString);
      TextViewBindingAdapter.setText(this.classNameTv,
          viewModelUserInfoClassName);
      TextViewBindingAdapter.setText(this.nameTv,
          viewModelUserInfoDisplayName);
    }
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // Source 1 comes from constraintLayout and source 2 from mboundView5; a null handler makes the
    // click do nothing.
    if (sourceId == 1) {
      // localize variables for thread safety
      MeFragment.ClickHandler clickHandler = mClickHandler;
      if (clickHandler != null) {
        clickHandler.onProfileClick();
      }
    } else if (sourceId == 2) {
      MeFragment.ClickHandler clickHandler = mClickHandler;
      if (clickHandler != null) {
        clickHandler.onRemainLessonsClick();
      }
    }
  }
}
