/*
 * Default dispatcher for presenter scopes: the main thread, dispatching immediately when already
 * on it.
 */
package presenter

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

val defaultContext: CoroutineContext =
        Dispatchers.Main.immediate
