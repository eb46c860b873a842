/*
 * Fills a CheckInRecordListActivity from its launch extras: the course name as a string and the
 * commit records as a parcelable list. The one-argument overload only forwards the intent's extras
 * to the overload that takes a bundle.
 */
package com.torsavo.cloudlearning.ui.homework.recordlist;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class CheckInRecordListActivity_inject implements Inject<CheckInRecordListActivity>{
  @Override
  public  void injectAttrValue(CheckInRecordListActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(CheckInRecordListActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    target.setCourseName( ParameterSupport.getString(bundle,"courseName",target.getCourseName()) );
    // The bundle key "moreCommitRecords" differs from the property name, and the current list is
    // kept when that key is absent.
    target.setCommitRecords( ParameterSupport.getParcelableArrayList(bundle,"moreCommitRecords",target.getCommitRecords()) );
  }

  @Override
  public  void injectService(CheckInRecordListActivity target) {
  }
}
