/*
 * Singleton that forwards analytics events and page enter/exit calls to one tracker, and does
 * nothing unless EnvManager.isEnabled() returns true. It keeps two maps: commonParams is merged
 * into most outgoing event and page maps, and eventParams is filled by putGlobalParams and read
 * for the homework lesson fields. reset clears both maps, the remembered user id and the tracker's
 * global properties, and it runs even when tracking is disabled.
 */
package unnamed

import com.torsavo.cloudlearning.app.App
import com.torsavo.cloudlearning.app.tracker.QTTracker

object StatisticsManager {
    private val tracker: Tracker = QTTracker(App.instance)
    private val commonParams : MutableMap<String,Any> = mutableMapOf()
    private val eventParams : MutableMap<String,Any> = mutableMapOf()

    fun putGlobalParams(map: Map<String, Any>){
        // Writes to eventParams, not commonParams; later puts overwrite equal keys.
        eventParams += map
    }

    fun runIfEnabled(block: () -> Unit){
        if(EnvManager.isEnabled()){
            block()
        }
    }

    fun getEventParam(key : String) : Any? {
        return eventParams[key]
    }

    fun getCommonParamsMap() : Map<String,Any>{
        // Returns the live backing map, so later replaceCommonParams or reset calls show through
        // it.
        return commonParams
    }

    fun trackEvent(eventId : String, map : MutableMap<String, Any?>,pageName: String){
        runIfEnabled {
            // Mutates the caller's map; on key clashes, the commonParams values win.
            map += commonParams
            tracker.trackEventWithPage(eventId,map,pageName)
        }
    }

    fun trackHomeworkEvent(eventId : String, map : MutableMap<String, Any?>,pageName: String){
        runIfEnabled {
            map += commonParams
            // Keys missing from eventParams are still sent, with null values.
            map += mapOf(
                "homework_lesson_id" to getEventParam("homework_lesson_id"),
                "homework_lesson_name" to getEventParam("homework_lesson_name"),
                "homework_lesson_no" to getEventParam("homework_lesson_no")
            )
            tracker.trackEventWithPage(eventId,map,pageName)
        }
    }

    fun trackEventDirect(eventId: String, map: MutableMap<String, Any?>, pageName: String){
        runIfEnabled {
            tracker.trackEventWithPage(eventId,map,pageName)
        }
    }

    fun trackPageEnter(viewName : String) {
        runIfEnabled{
            tracker.beginPage(viewName)
        }
    }

    fun trackPageView(viewName: String,map: MutableMap<String, Any?>){
        runIfEnabled {
            map += commonParams
            map += mapOf(
                "homework_lesson_id" to getEventParam("homework_lesson_id"),
                "homework_lesson_name" to getEventParam("homework_lesson_name"),
                "homework_lesson_no" to getEventParam("homework_lesson_no")
            )
            tracker.beginPageWithProperties(viewName, map)
        }
    }

    fun trackPageExit(viewName : String){
        runIfEnabled {
            tracker.endPage(viewName)
        }
    }

    fun trackPageViewWithParams(viewName: String,map: Map<String, Any?>){
        runIfEnabled {
            // Sends a copy without commonParams or the homework fields.
            tracker.beginPageWithProperties(viewName, map.toMutableMap())
        }
    }

    private var currentUserId = ""
    fun setUserProfile(userId: String, map: MutableMap<String, Any>,) {
        runIfEnabled {
            // Skips repeat reports for the same user, and reset clears the id so the next call
            // reports again. Example: calling setUserProfile("7", m) twice sends one sign-in and
            // one profile event.
            if(userId != currentUserId){
                currentUserId = userId
                tracker.signIn(userId)
                tracker.trackEvent("\$\$_user_profile",map)
            }else{
                Logger.t("用户相同无需重复上报用户属性：userId：$userId")
            }
        }
    }

    fun flushEvents(){
        runIfEnabled {
            tracker.signOut()
        }
    }

    fun setUserParams(map: MutableMap<String, Any>){
        runIfEnabled {
            tracker.registerGlobalProperties(map)
        }
    }

    fun replaceCommonParams(map: MutableMap<String, Any>){
        runIfEnabled {
            // Skipped entirely while tracking is disabled, which leaves the old params in place.
            this.commonParams.clear()
            this.commonParams.putAll(map)
        }
    }

    fun reset(){
        currentUserId = ""
        tracker.clearGlobalProperties()
        commonParams.clear()
        eventParams.clear()
    }
}
