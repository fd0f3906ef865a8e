/*
 * SQLDelight Transacter with an exact-name query and a pattern-style name query, both taking a
 * filter string.
 */
package app.pickup3;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

public abstract interface TrackingQueries extends Transacter {
    Query findByName(String filter);

    Query findByNameLike(String filter);
}
