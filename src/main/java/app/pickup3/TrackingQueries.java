package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface TrackingQueries extends ReactiveQuery {
    /**
     * Two name lookups: one takes an exact filter, the other a like pattern.
     */
    Query findByName(String filter);

    Query findByNameLike(String filter);
}
