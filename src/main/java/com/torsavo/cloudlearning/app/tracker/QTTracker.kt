/*
 * Implements the Tracker interface by passing each call straight to the static QtTrackAgent
 * analytics API. The stored Context is added to every QtTrackAgent call that takes one. Apart from
 * that Context, the class keeps no state, so call order and pairing, such as beginPage with
 * endPage, are left to callers.
 */
package com.torsavo.cloudlearning.app.tracker

import android.content.Context
import com.quick.qt.analytics.QtTrackAgent
import unnamed.Tracker

class QTTracker(private val context: Context) : Tracker {

    override fun signIn(id: String) {
        QtTrackAgent.onProfileSignIn(id)
    }

    override fun beginPage(viewName: String) {
        QtTrackAgent.onPageStart(viewName)
    }

    override fun beginPageWithProperties(viewName: String, map: Map<String, Any>) {
        // Records the page start first, then attaches the given properties under the same
        // viewName.
        QtTrackAgent.onPageStart(viewName)
        QtTrackAgent.setPageProperty(context, viewName, map)
    }

    override fun clearGlobalProperties() {
        QtTrackAgent.clearGlobalProperties(context)
    }

    override fun endPage(viewName: String) {
        QtTrackAgent.onPageEnd(viewName)
    }

    override fun trackEvent(eventId: String, map: Map<String, Any>) {
        QtTrackAgent.onEventObject(context, eventId, map)
    }

    override fun trackEventWithPage(eventId: String, map: Map<String, Any>, pageName: String) {
        QtTrackAgent.onEventObject(context, eventId, map, pageName)
    }

    override fun signOut() {
        QtTrackAgent.onProfileSignOff()
    }

    override fun registerGlobalProperties(map: Map<String, Any>) {
        QtTrackAgent.registerGlobalProperties(context, map)
    }

}
