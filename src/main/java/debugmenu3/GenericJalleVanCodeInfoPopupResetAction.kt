/*
 * Returns a bound zero-argument function; each invocation calls
 * onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked on the view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun GenericJalleVanCodeInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked
