/*
 * Declares two parameterless reactive queries, loadFirst and loadNext, for loading in steps.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneePager extends ReactiveQuery {
    Query loadFirst();

    Query loadNext();
}
