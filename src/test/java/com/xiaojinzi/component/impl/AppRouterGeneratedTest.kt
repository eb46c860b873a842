/*
 * Loads the app's route table with AppRouterGenerated.initMap() and forwards to each host and path
 * from a plain FragmentActivity, with a scheduleId extra. Each started intent must target the
 * route's class and carry the extra, and that class must be an Activity declared in the manifest.
 * The count of 23 pins the table size, so adding or removing a route fails here.
 */
package com.xiaojinzi.component.impl

import android.app.Activity
import android.content.ComponentName
import com.torsavo.cloudlearning.idleMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.forwardActivity

/** The app's route table, loaded by App at start: every route opens its declared activity with the given extras. */
@RunWith(RobolectricTestRunner::class)
class AppRouterGeneratedTest {

    @Test
    fun everyRouteOfTheTableOpensItsActivity() {
        val routes = AppRouterGenerated().apply { initMap() }.routerBeanMap
        assertEquals(23, routes.size)
        val from = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        for ((hostAndPath, bean) in routes) {
            from.forwardActivity(hostAndPath, androidx.core.os.bundleOf("scheduleId" to "SC1011"))
            // Runs pending main-thread work so the start is recorded before the intent is read.
            idleMain()
            val intent = shadowOf(from).nextStartedActivity
            assertNotNull(hostAndPath, intent)
            assertEquals(hostAndPath, bean.targetClass.name, intent.component!!.className)
            assertEquals("SC1011", intent.getStringExtra("scheduleId"))
            // getActivityInfo below throws when the class is not declared, which fails the test
            // for that route.
            assertTrue(Activity::class.java.isAssignableFrom(bean.targetClass))
            // declared in the manifest, as the system needs to start it
            from.packageManager.getActivityInfo(ComponentName(from, bean.targetClass), 0)
        }
    }
}
