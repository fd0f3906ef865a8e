/*
 * Returns a bound zero-argument function; each invocation calls
 * onHasConfirmedPakkeboksCodeInfoPopupResetClicked on the view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun PakkeboksCodeInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedPakkeboksCodeInfoPopupResetClicked
