/*
 * Returns a function bound to the view model; each call runs
 * onHasConfirmedSydatixSignedInfoPopupResetClicked.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun SydatixSignedInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedSydatixSignedInfoPopupResetClicked
