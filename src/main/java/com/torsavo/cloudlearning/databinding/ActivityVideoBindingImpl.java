/*
 * Wires a click on the cover image to VideoActivity.ExitHandler.exitVideo. The constructor builds
 * a ClickListener with id 1 around this object and requests a full pass. executeBindings then
 * installs it on the image through ClickBindingAdapter.setDebouncedClick. Because onClick looks up
 * the handler field when a click arrives, later setHandler calls need no rebinding. Nothing
 * observable is registered, so only invalidateAll and setHandler touch dirtyFlags.
 */
package com.torsavo.cloudlearning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.ui.video.VideoActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import unnamed.ClickListener;
import unnamed.ClickBindingAdapter;

public class ActivityVideoBindingImpl extends ActivityVideoBinding implements ClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The player is the one view located by id, in slot 2; the root and cover image in slots 0 and
    // 1 do not appear in this map.
    sViewsWithIds.put(R.id.previewPlayer, 2);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // listeners
  @Nullable
  public final android.view.View.OnClickListener clickListener;

  // System
  public long dirtyFlags = -1;

  public ActivityVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots, for the root, the cover image and the player.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ActivityVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No local fields are reserved, so there is nothing for onFieldChange to handle.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (PlayerView) bindings[2]);
    coverImage.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    clickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the only bit executeBindings tests; assigning it outright drops any pending 0x2.
      dirtyFlags = 0x4L;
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
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 7 stores the root view and id 1 the exit handler; any other id reports false.
    if (7 == variableId) {
      setRootView((View) variable);
    }
    else if (1 == variableId) {
      setHandler((VideoActivity.ExitHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable VideoActivity.ExitHandler handler) {
    this.handler = handler;
    synchronized (this) {
      // Sets 0x2, which executeBindings ignores; the new handler is picked up on the next click
      // instead.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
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
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The listener instance is fixed for the life of the binding, so attaching it once on the
      // full pass is enough.
      ClickBindingAdapter.setDebouncedClick(this.coverImage, this.clickListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int arg0, android.view.View arg1) {
    // localize variables for thread safety
    // handler != null
    boolean handlerJavaLangObjectNull = false;
    // handler
    VideoActivity.ExitHandler handler = this.handler;



    // handler != null
    handlerJavaLangObjectNull = (handler) != (null);
    // handler != null
    if (handlerJavaLangObjectNull) {




      // A missing handler turns the click into a no-op.
      handler.exitVideo();
    }
  }
}
