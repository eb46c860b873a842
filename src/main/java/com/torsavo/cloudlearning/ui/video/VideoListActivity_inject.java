/*
 * Fills a VideoListActivity from five launch extras: course id, class hour and course name as
 * strings, a parcelable record list, and an integer page position. Each read falls back to the
 * property's current value, so a caller may supply any subset of the keys.
 */
package com.torsavo.cloudlearning.ui.video;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class VideoListActivity_inject implements Inject<VideoListActivity>{
  @Override
  public  void injectAttrValue(VideoListActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(VideoListActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    target.setCourseId( ParameterSupport.getString(bundle,"courseId",target.getCourseId()) );
    target.setClassHour( ParameterSupport.getString(bundle,"classHour",target.getClassHour()) );
    // Two keys differ from their properties: "data" fills the record list and "position" fills the
    // page position.
    target.setRecordList( ParameterSupport.getParcelableArrayList(bundle,"data",target.getRecordList()) );
    target.setPagePosition( ParameterSupport.getInt(bundle,"position",target.getPagePosition()) );
    target.setCourseName( ParameterSupport.getString(bundle,"courseName",target.getCourseName()) );
  }

  @Override
  public  void injectService(VideoListActivity target) {
  }
}
