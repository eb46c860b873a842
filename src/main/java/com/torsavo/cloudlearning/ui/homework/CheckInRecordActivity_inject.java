/*
 * Copies the "classHour" and "scheduleId" string extras from a CheckInRecordActivity's launch
 * intent into its properties. When a key is absent, the property's current value is used as the
 * fallback.
 */
package com.torsavo.cloudlearning.ui.homework;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class CheckInRecordActivity_inject implements Inject<CheckInRecordActivity>{
  @Override
  public  void injectAttrValue(CheckInRecordActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(CheckInRecordActivity target,
      Bundle bundle) {
    // With no extras there is nothing to copy, and both properties keep their current values.
    if(bundle == null){
       return;
    }
    target.setClassHour( ParameterSupport.getString(bundle,"classHour",target.getClassHour()) );
    target.setScheduleId( ParameterSupport.getString(bundle,"scheduleId",target.getScheduleId()) );
  }

  @Override
  public  void injectService(CheckInRecordActivity target) {
  }
}
