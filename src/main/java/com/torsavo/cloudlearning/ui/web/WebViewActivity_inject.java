/*
 * Sets a WebViewActivity's page title and URL from its launch extras. The one-argument overload
 * reads the intent's extras and delegates to the overload that takes a bundle.
 */
package com.torsavo.cloudlearning.ui.web;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

@Keep
@ComponentGeneratedAnno
public final class WebViewActivity_inject implements Inject<WebViewActivity>{
  @Override
  public  void injectAttrValue(WebViewActivity target) {
    injectAttrValue(target, target.getIntent().getExtras());
  }

  @Override
  public  void injectAttrValue(WebViewActivity target,
      Bundle bundle) {
    // A null bundle, as from an intent with no extras, leaves both the title and the URL
    // untouched.
    if(bundle == null){
       return;
    }
    // The key "title" maps to pageTitle. A missing key keeps the current title.
    target.setPageTitle( ParameterSupport.getString(bundle,"title",target.getPageTitle()) );
    // Passing the current URL as the fallback keeps it when the bundle has no "url" key.
    target.setUrl( ParameterSupport.getString(bundle,"url",target.getUrl()) );
  }

  @Override
  public  void injectService(WebViewActivity target) {
  }
}
