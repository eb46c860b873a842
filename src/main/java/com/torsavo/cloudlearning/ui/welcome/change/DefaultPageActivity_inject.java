/*
 * Copies the "page" string extra from a DefaultPageActivity's launch intent into its pageName
 * field. The field is written directly rather than through a setter.
 */
package com.torsavo.cloudlearning.ui.welcome.change;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class DefaultPageActivity_inject implements Inject<DefaultPageActivity>{
  @Override
  public  void injectAttrValue(DefaultPageActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(DefaultPageActivity target,
      Bundle bundle) {
    if(bundle == null){
       return;
    }
    // The key is "page", not "pageName", and the field's current value is the fallback when the
    // key is missing.
    target.pageName = ParameterSupport.getString(bundle,"page",target.pageName);
  }

  @Override
  public  void injectService(DefaultPageActivity target) {
  }
}
