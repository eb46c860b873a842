/*
 * Copies launch extras into a CheckInActivity. The one-argument injectAttrValue takes the intent's
 * extras and passes them to the two-argument form, which fills one parcelable field and five
 * properties. Each property read passes its current getter value as the fallback, so only keys
 * present in the bundle change state.
 */
package com.torsavo.cloudlearning.ui.homework;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.torsavo.cloudlearning.data.model.bean.PracticesItemVo;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class CheckInActivity_inject implements Inject<CheckInActivity>{
  @Override
  public  void injectAttrValue(CheckInActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(CheckInActivity target,
      Bundle bundle) {
    // getExtras() returns null when the intent has no extras, and returning here leaves every
    // field untouched.
    if(bundle == null){
       return;
    }
    {
      PracticesItemVo value = ParameterSupport.getParcelable(bundle,"stretchPractice");
      // A null result is skipped, so stretchPractice keeps whatever it already held.
      if(value != null){
        target.stretchPractice = value;
      }
    }
    target.setScheduleId( ParameterSupport.getString(bundle,"scheduleId",target.getScheduleId()) );
    target.setIntegral( ParameterSupport.getInt(bundle,"integral",target.getIntegral()) );
    // The key is "isNeedShowReady", while the setter drops the "is" prefix, so callers must use
    // the key exactly as written here.
    target.setNeedShowReady( ParameterSupport.getBoolean(bundle,"isNeedShowReady",target.isNeedShowReady()) );
    target.setDuration( ParameterSupport.getLong(bundle,"duration",target.getDuration()) );
    target.setClassHour( ParameterSupport.getString(bundle,"classHour",target.getClassHour()) );
  }

  @Override
  public  void injectService(CheckInActivity target) {
  }
}
