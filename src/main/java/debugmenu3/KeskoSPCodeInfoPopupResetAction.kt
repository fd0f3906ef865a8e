/*
 * Returns a bound function; each invocation calls onHasConfirmedKeskoSPCodeInfoPopupResetClicked
 * on the captured view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun KeskoSPCodeInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedKeskoSPCodeInfoPopupResetClicked
