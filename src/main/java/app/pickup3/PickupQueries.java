package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface PickupQueries extends ReactiveQuery {
    /**
     * Both email queries take the same string, so it must be formatted identically.
     */
    Query existsByEmail(String email);

    Query findByEmail(String email);
}
