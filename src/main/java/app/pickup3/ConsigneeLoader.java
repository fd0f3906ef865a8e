/*
 * Declares a single parameterless reactive query, load, on top of ReactiveQuery.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneeLoader extends ReactiveQuery {
    Query load();
}
