/*
 * Returns a function bound to the view model; each call runs
 * onHasConfirmedMaxParcelLimitInfoPopupResetClicked.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun MaxParcelLimitInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedMaxParcelLimitInfoPopupResetClicked
