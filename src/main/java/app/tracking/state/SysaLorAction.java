/*
 * Suspending handler for ItemPickupAtData, resumed through the Kotlin Continuation it receives.
 */
package app.tracking.state;

import kotlin.coroutines.Continuation;

public interface SysaLorAction {
	Object handle(ItemPickupAtData collectAt, Continuation continuation);
}
