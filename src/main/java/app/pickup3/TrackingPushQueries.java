/*
 * Declares one parameterless reactive count query on top of ReactiveQuery.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface TrackingPushQueries extends ReactiveQuery {
    Query countAll();
}
