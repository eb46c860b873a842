/*
 * Copies four launch extras into a PracticeActivity: the integers "hasNewMessage" and
 * "lectureNumber" and the strings "scheduleId" and "classHour". The one-argument overload forwards
 * the intent's extras, and the two-argument overload can also be called with any bundle.
 */
package com.torsavo.cloudlearning.ui.practice.detail;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class PracticeActivity_inject implements Inject<PracticeActivity>{
  @Override
  public  void injectAttrValue(PracticeActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(PracticeActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    // "hasNewMessage" is read with getInt, so it is passed as an int rather than a boolean.
    target.setHasNewMessage( ParameterSupport.getInt(bundle,"hasNewMessage",target.getHasNewMessage()) );
    target.setScheduleId( ParameterSupport.getString(bundle,"scheduleId",target.getScheduleId()) );
    target.setClassHour( ParameterSupport.getString(bundle,"classHour",target.getClassHour()) );
    target.setLectureNumber( ParameterSupport.getInt(bundle,"lectureNumber",target.getLectureNumber()) );
  }

  @Override
  public  void injectService(PracticeActivity target) {
  }
}
