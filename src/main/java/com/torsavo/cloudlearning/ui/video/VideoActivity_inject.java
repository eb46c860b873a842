/*
 * Fills VideoActivity's playerVo field from the "playerVo" Parcelable in a Bundle. Calling with
 * only the activity reads its intent extras, which are null when none were sent and then inject
 * nothing.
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
public final class VideoActivity_inject implements Inject<VideoActivity> {

  @Override
  public void injectAttrValue(VideoActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public void injectAttrValue(VideoActivity target, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    PlayerVo playerVoParcelable = ParameterSupport.getParcelable(bundle, "playerVo");
    // Only a non-null value is assigned, so the field's earlier value survives an absent key.
    if (playerVoParcelable != null) {
      target.playerVo = playerVoParcelable;
    }
  }

  @Override
  public void injectService(VideoActivity target) {
  }
}
