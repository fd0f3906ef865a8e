/*
 * Returns a function bound to the given view model that calls clearBffModifiedSince.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ClearBffModifiedSinceAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::clearBffModifiedSince
