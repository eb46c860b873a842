/*
 * Fills a SwitchCourseActivity's course list from the "courseList" parcelable list in its launch
 * extras.
 */
package com.torsavo.cloudlearning.ui.welcome.change;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class SwitchCourseActivity_inject implements Inject<SwitchCourseActivity>{
  @Override
  public  void injectAttrValue(SwitchCourseActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(SwitchCourseActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    // The current course list is passed as the fallback, so an absent key leaves it as it was, and
    // a bundle with no extras at all returned earlier with nothing changed.
    target.setCourses( ParameterSupport.getParcelableArrayList(bundle,"courseList",target.getCourses()) );
  }

  @Override
  public  void injectService(SwitchCourseActivity target) {
  }
}
