/*
 * Declares one reactive query, matches, that takes a string key.
 */
package app.pickup3;

import database.Query;
import database.ReactiveQuery;

public abstract interface ConsigneeMatcher extends ReactiveQuery {
    Query matches(String mixNumber);
}
