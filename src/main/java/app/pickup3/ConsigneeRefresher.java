/*
 * Declares a single parameterless reactive query, refresh, on top of ReactiveQuery.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneeRefresher extends ReactiveQuery {
    Query refresh();
}
