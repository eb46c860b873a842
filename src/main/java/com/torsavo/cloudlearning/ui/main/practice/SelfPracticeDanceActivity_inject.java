/*
 * Restores a SelfPracticeDanceActivity's selfPracticeConfig from the "selfPracticeConfig"
 * parcelable in its launch extras. The field is written directly rather than through a setter.
 */
package com.torsavo.cloudlearning.ui.main.practice;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.torsavo.cloudlearning.data.model.bean.SelfPracticeConfig;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class SelfPracticeDanceActivity_inject implements Inject<SelfPracticeDanceActivity>{
  @Override
  public  void injectAttrValue(SelfPracticeDanceActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(SelfPracticeDanceActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    {
      SelfPracticeConfig value = ParameterSupport.getParcelable(bundle,"selfPracticeConfig");
      // The field is assigned only for a non-null result, so a missing entry leaves the existing
      // config in place.
      if(value != null){
        target.selfPracticeConfig = value;
      }
    }
  }

  /**
   * Nothing is done here, and the method exists only to satisfy the Inject interface.
   */
  @Override
  public  void injectService(SelfPracticeDanceActivity target) {
  }
}
