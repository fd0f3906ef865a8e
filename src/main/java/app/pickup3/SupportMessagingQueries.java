/*
 * SQLDelight Transacter exposing a full listing and a listing restricted to a given collection of
 * ids.
 */
package app.pickup3;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;
import java.util.Collection;

public abstract interface SupportMessagingQueries extends Transacter {
    Query listAll();

    Query listByIds(Collection items);
}
