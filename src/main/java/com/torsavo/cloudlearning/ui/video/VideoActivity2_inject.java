/*
 * Copies the "playerVo" Parcelable from a Bundle into the target activity's field. The
 * one-argument form feeds in the activity's own intent extras, and a null Bundle ends injection.
 */
package com.torsavo.cloudlearning.ui.video;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.torsavo.cloudlearning.data.model.bean.PlayerVo;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class VideoActivity2_inject implements Inject<VideoActivity2> {

  @Override
  public void injectAttrValue(VideoActivity2 target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public void injectAttrValue(VideoActivity2 target, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    PlayerVo playerVoParcelable = ParameterSupport.getParcelable(bundle, "playerVo");
    // A missing entry leaves playerVo unchanged instead of overwriting it with null.
    if (playerVoParcelable != null) {
      target.playerVo = playerVoParcelable;
    }
  }

  @Override
  public void injectService(VideoActivity2 target) {
  }
}
