/*
 * Reads the "playerVo" parcelable from a PortraitVideoActivity's launch extras and stores it
 * directly in the activity's playerVo field. It uses the same key and steps as the landscape video
 * injector.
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
public final class PortraitVideoActivity_inject implements Inject<PortraitVideoActivity>{
  @Override
  public  void injectAttrValue(PortraitVideoActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(PortraitVideoActivity target,
      Bundle bundle) {
    // With no extras, the method returns before touching playerVo, so the field keeps its prior
    // value.
    if(bundle == null){
       return;
    }
    {
      PlayerVo value = ParameterSupport.getParcelable(bundle,"playerVo");
      if(value != null){
        target.playerVo = value;
      }
    }
  }

  @Override
  public  void injectService(PortraitVideoActivity target) {
  }
}
