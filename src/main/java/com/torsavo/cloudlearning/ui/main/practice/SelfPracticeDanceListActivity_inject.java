/*
 * Copies the "courseId" string extra into a SelfPracticeDanceListActivity. The current course id
 * is kept when the key is absent or the intent carries no extras.
 */
package com.torsavo.cloudlearning.ui.main.practice;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class SelfPracticeDanceListActivity_inject implements Inject<SelfPracticeDanceListActivity>{
  @Override
  public  void injectAttrValue(SelfPracticeDanceListActivity target) {
    // Delegating means the intent route and a call with an explicit bundle share one path.
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(SelfPracticeDanceListActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    target.setCourseId( ParameterSupport.getString(bundle,"courseId",target.getCourseId()) );
  }

  @Override
  public  void injectService(SelfPracticeDanceListActivity target) {
  }
}
