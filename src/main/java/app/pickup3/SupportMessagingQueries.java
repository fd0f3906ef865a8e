package app.pickup3;

import database.Query;
import database.ReactiveQuery;
import java.util.Collection;

public abstract interface SupportMessagingQueries extends ReactiveQuery {
    Query listAll();

    /**
     * Raw Collection parameter, so element types are not checked when compiling.
     */
    Query listByIds(Collection items);
}
