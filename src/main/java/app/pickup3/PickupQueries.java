/*
 * SQLDelight Transacter exposing an existence check and a lookup, both keyed by email.
 */
package app.pickup3;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

public abstract interface PickupQueries extends Transacter {
    Query existsByEmail(String email);

    Query findByEmail(String email);
}
