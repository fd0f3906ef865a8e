/*
 * Checks logged HTTP calls, exposes session state, and returns raw, untyped id sets.
 */
package app.cache2;

import java.util.Set;

import session.SessionState;

public interface IdCache {

    boolean contains(LoggedHttpCall httpCall);

    SessionState getSessionState();

    Set findIds(long startId, int limit);

    Set getIds();
}
