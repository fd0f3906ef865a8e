/*
 * Declares suspending delete, fetch and refresh calls per item id in compiled Kotlin form, with
 * the Continuation last and Object returned, plus a Unit flow per id.
 */
package sydatix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ShipmentDataSource {
    Object deleteShipment(String itemId, Continuation<? super Unit> continuation);

    Object fetchShipment(String itemId, Continuation<? super Unit> continuation);

    Object refreshShipment(String itemId, Continuation<? super Unit> continuation);

    Flow<Unit> shipmentsFlow(String itemId);
}
