/*
 * Returns a function whose every invocation calls onClearServicePointDbClicked on the captured
 * view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ClearServicePointDbAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onClearServicePointDbClicked
