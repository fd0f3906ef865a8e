/*
 * Returns a function that calls onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked on the
 * captured view model each time.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun HomeDeliverySysaLorInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked
