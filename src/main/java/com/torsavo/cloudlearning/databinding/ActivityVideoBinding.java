package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.ui.video.VideoActivity;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for the video screen. It exposes the cover image and player view.
 */
public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final PlayerView previewPlayer;

  /**
   * rootView is held only as a layout variable. No binding expression reads it.
   */
  @Bindable
  public View rootView;

  /**
   * The handler is read when a click happens, not when bindings run.
   */
  @Bindable
  public VideoActivity.ExitHandler handler;

  /**
   * _localFieldCount is 0 in the implementation because nothing observable is registered.
   */
  public ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, PlayerView previewPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.previewPlayer = previewPlayer;
  }

  /**
   * This records the handler that a click on the cover image calls.
   */
  public abstract void setHandler(@Nullable VideoActivity.ExitHandler handler);
}
