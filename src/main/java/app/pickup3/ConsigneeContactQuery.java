/*
 * Declares one reactive query, findContactByPhone, that takes a string key.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneeContactQuery extends ReactiveQuery {
    Query findContactByPhone(String mixNumber);
}
