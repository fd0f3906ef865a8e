/*
 * Reactive query contract offering a lookup by a string key and an unfiltered listing.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneeLookup extends ReactiveQuery {
    Query findByPhone(String mixNumber);

    Query findAll();
}
