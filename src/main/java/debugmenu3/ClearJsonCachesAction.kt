/*
 * Returns a bound reference, so invoking it calls clearJsonCaches on this view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ClearJsonCachesAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::clearJsonCaches
