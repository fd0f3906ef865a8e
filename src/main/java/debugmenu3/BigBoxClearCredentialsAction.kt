/*
 * Returns a function bound to this view model; each invocation calls bigBoxClearCredentials.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun BigBoxClearCredentialsAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::bigBoxClearCredentials
