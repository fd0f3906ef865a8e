/*
 * Declares one suspending sync call per id, in compiled Kotlin form with a trailing Continuation.
 */
package sydatix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingSyncer {
    Object syncShipments(String id, Continuation<? super Unit> continuation);
}
