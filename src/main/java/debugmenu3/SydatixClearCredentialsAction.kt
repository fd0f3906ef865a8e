/*
 * Returns a zero-argument function that calls sydatixClearCredentials on the captured view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun SydatixClearCredentialsAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::sydatixClearCredentials
