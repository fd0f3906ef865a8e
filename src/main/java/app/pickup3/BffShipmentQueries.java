/*
 * Query contract with a single batch delete over a collection of items.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;
import java.util.Collection;

public abstract interface BffShipmentQueries extends ReactiveQuery {
    Query deleteAll(Collection items);
}
