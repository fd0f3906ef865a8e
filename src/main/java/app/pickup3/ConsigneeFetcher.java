/*
 * Declares a single parameterless reactive query, fetchAll, on top of ReactiveQuery.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneeFetcher extends ReactiveQuery {
    Query fetchAll();
}
