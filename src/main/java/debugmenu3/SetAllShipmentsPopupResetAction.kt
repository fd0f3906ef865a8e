/*
 * Returns a bound function that calls onShouldShowSetAllShipmentsPopupResetClicked on each invoke.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun SetAllShipmentsPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onShouldShowSetAllShipmentsPopupResetClicked
