/*
 * Receives analytics events as an event id, an event name and a single params string, and exposes
 * an AnalyticsDebugging session.
 */
package app.analytics2;

public interface AnalyticsLogger {

    void logEvent(String eventId, String eventName, String params);

    AnalyticsDebugging getSession();
}
