/*
 * Returns a function that calls onHasConfirmedSysaLorInfoPopupResetClicked on the captured view
 * model each time.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun SysaLorInfoPopupResetAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasConfirmedSysaLorInfoPopupResetClicked
