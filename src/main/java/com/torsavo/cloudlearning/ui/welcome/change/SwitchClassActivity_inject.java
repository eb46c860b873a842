/*
 * Sets SwitchClassActivity's user info JSON from the "userInfoJson" string in a Bundle, taking the
 * activity's intent extras when no Bundle is given. A null Bundle skips injection.
 */
package com.torsavo.cloudlearning.ui.welcome.change;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class SwitchClassActivity_inject implements Inject<SwitchClassActivity> {

  @Override
  public void injectAttrValue(SwitchClassActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public void injectAttrValue(SwitchClassActivity target, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // The activity's current value is passed as the fallback, and the setter runs unconditionally
    // with whatever is returned.
    String userInfoJsonParcelable = ParameterSupport.getString(bundle, "userInfoJson", target.getUserInfoJson());
    target.setUserInfoJson(userInfoJsonParcelable);
  }

  @Override
  public void injectService(SwitchClassActivity target) {
  }
}
