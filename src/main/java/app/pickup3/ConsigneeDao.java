/*
 * Groups reactive queries for Direction records: insert and update, delete by key or all, a count
 * and a lookup by key.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;
import app.di.Direction;

public abstract interface ConsigneeDao extends ReactiveQuery {
    Query deleteByPhone(String mixNumber);

    Query deleteEverything();

    Query update(Direction item);

    Query insert(Direction item);

    Query count();

    Query findByKey(String mixNumber);
}
