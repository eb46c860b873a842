/*
 * An interface only: sign-in and sign-out around a user id, page views opened and closed by name,
 * events carrying property maps, optionally tied to a page, and global properties registered and
 * cleared.
 */
package unnamed;

import java.util.Map;

/**
 * What StatisticsManager reports to; app/tracker/QTTracker sends it to QuickTracking.
 */
public interface Tracker {

    void signIn(String id);

    void signOut();

    void beginPage(String viewName);

    void beginPageWithProperties(String viewName, Map<String, Object> map);

    void endPage(String viewName);

    void trackEvent(String eventId, Map<String, Object> map);

    void trackEventWithPage(String eventId, Map<String, Object> map, String pageName);

    void registerGlobalProperties(Map<String, Object> map);

    void clearGlobalProperties();
}
