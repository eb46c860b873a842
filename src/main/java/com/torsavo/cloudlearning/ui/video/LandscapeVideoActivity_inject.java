/*
 * Restores a LandscapeVideoActivity's playerVo from the "playerVo" parcelable in its launch
 * extras. The one-argument overload supplies the intent's extras to the overload that takes a
 * bundle, which writes the field directly.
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
public final class LandscapeVideoActivity_inject implements Inject<LandscapeVideoActivity>{
  @Override
  public  void injectAttrValue(LandscapeVideoActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(LandscapeVideoActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    {
      PlayerVo value = ParameterSupport.getParcelable(bundle,"playerVo");
      // A null result is ignored, so a missing entry leaves any existing playerVo unchanged.
      if(value != null){
        target.playerVo = value;
      }
    }
  }

  @Override
  public  void injectService(LandscapeVideoActivity target) {
  }
}
