/*
 * Registers the app's page routes. initMap fills the inherited routerBeanMap with one RouterBean
 * per activity, keyed as host, slash, then the activity's simple name, and getHost supplies that
 * host. Each bean holds an empty description, its target class and an empty interceptor list, so
 * none of these routes adds page interception. Twenty-three entries are added under distinct keys,
 * after the superclass has run its own setup.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.torsavo.cloudlearning.ui.activities.ChallengeActivity;
import com.torsavo.cloudlearning.ui.activities.ChallengeResultActivity;
import com.torsavo.cloudlearning.ui.homework.CheckInActivity;
import com.torsavo.cloudlearning.ui.homework.CheckInRecordActivity;
import com.torsavo.cloudlearning.ui.homework.recordlist.CheckInRecordListActivity;
import com.torsavo.cloudlearning.ui.main.MainActivity;
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceActivity;
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceListActivity;
import com.torsavo.cloudlearning.ui.practice.PracticeDanceActivity;
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity;
import com.torsavo.cloudlearning.ui.practice.list.PracticeListActivity;
import com.torsavo.cloudlearning.ui.practice.news.PracticeNewsActivity;
import com.torsavo.cloudlearning.ui.practice.record.PracticeAndClockInRecordActivity;
import com.torsavo.cloudlearning.ui.video.LandscapeVideoActivity;
import com.torsavo.cloudlearning.ui.video.PortraitVideoActivity;
import com.torsavo.cloudlearning.ui.video.VideoListActivity;
import com.torsavo.cloudlearning.ui.web.WebViewActivity;
import com.torsavo.cloudlearning.ui.welcome.WelcomeActivity;
import com.torsavo.cloudlearning.ui.welcome.change.DefaultPageActivity;
import com.torsavo.cloudlearning.ui.welcome.change.SwitchClassActivity;
import com.torsavo.cloudlearning.ui.welcome.change.SwitchCourseActivity;
import com.torsavo.cloudlearning.ui.welcome.change.SwitchStudentActivity;
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@ComponentGeneratedAnno
@Keep
public final class AppRouterGenerated extends ModuleRouterImpl {

    /**
     * Calling this again rebuilds the same entries, since each put under an existing key replaces
     * the earlier bean.
     */
    @Override
    public void initMap() {
        // Runs the superclass setup first, so an entry it added under one of these keys would be
        // replaced by the puts below.
        super.initMap();
        // One variable is reused, but each route assigns a fresh RouterBean before its put, so no
        // two keys share a bean.
        RouterBean bean = null;
                
        // 添加第 1 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(PracticeActivity.class);
        // A new zero-capacity list for each bean, so adding an interceptor to one route later
        // never affects another.
        bean.setPageInterceptors(new ArrayList<>(0));
        // The key is the host, a slash and the simple name; asking for "app/PracticeActivity"
        // finds this bean.
        routerBeanMap.put("app/PracticeActivity", bean);
                
        // 添加第 2 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(SwitchCourseActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/SwitchCourseActivity", bean);
                
        // 添加第 3 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(ChallengeResultActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/ChallengeResultActivity", bean);
                
        // 添加第 4 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(CheckInRecordListActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/CheckInRecordListActivity", bean);
                
        // 添加第 5 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(SelfPracticeDanceListActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/SelfPracticeDanceListActivity", bean);
                
        // 添加第 6 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(WebViewActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        // The key is a plain string, not derived from the class, so renaming WebViewActivity
        // leaves this path unchanged unless the string is edited too.
        routerBeanMap.put("app/WebViewActivity", bean);
                
        // 添加第 7 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(PracticeAndClockInRecordActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/PracticeAndClockInRecordActivity", bean);
                
        // 添加第 8 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(LoginActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        // The login page is routed with no interceptor of its own, the same as every other entry
        // here.
        routerBeanMap.put("app/LoginActivity", bean);
                
        // 添加第 9 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(CheckInRecordActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/CheckInRecordActivity", bean);
                
        // 添加第 10 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(MainActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/MainActivity", bean);
                
        // 添加第 11 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(VideoListActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/VideoListActivity", bean);
                
        // 添加第 12 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(PracticeNewsActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/PracticeNewsActivity", bean);
                
        // 添加第 13 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(PracticeDanceActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/PracticeDanceActivity", bean);
                
        // 添加第 14 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(SwitchStudentActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/SwitchStudentActivity", bean);
                
        // 添加第 15 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(ChallengeActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/ChallengeActivity", bean);
                
        // 添加第 16 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(CheckInActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/CheckInActivity", bean);
                
        // 添加第 17 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(SelfPracticeDanceActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/SelfPracticeDanceActivity", bean);
                
        // 添加第 18 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(DefaultPageActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/DefaultPageActivity", bean);
                
        // 添加第 19 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(LandscapeVideoActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        // Landscape and portrait video pages are separate targets under separate keys, so choosing
        // the orientation means choosing the path.
        routerBeanMap.put("app/LandscapeVideoActivity", bean);
                
        // 添加第 20 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(PortraitVideoActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/PortraitVideoActivity", bean);
                
        // 添加第 21 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(WelcomeActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        // The welcome page adds no page interceptor here either.
        routerBeanMap.put("app/WelcomeActivity", bean);
                
        // 添加第 22 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(SwitchClassActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("app/SwitchClassActivity", bean);
                
        // 添加第 23 路由
        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(PracticeListActivity.class);
        bean.setPageInterceptors(new ArrayList<>(0));
        // Last of the twenty-three routes; a new route needs a key not used above, or its put
        // would replace the earlier bean.
        routerBeanMap.put("app/PracticeListActivity", bean);
        
    }
        
    @Override
    public String getHost(){
        // Must match the "app" prefix written in every key above; changing one without the other
        // leaves host and keys out of step.
        return "app";
    }
    
}
