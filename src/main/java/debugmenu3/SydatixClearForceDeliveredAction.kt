/*
 * Returns a bound function; each invocation calls sydatixClearForceDelivered on the view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun SydatixClearForceDeliveredAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::sydatixClearForceDelivered
