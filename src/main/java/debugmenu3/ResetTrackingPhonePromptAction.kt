/*
 * Returns a function bound to this view model that calls resetTrackingPhonePrompt.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ResetTrackingPhonePromptAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::resetTrackingPhonePrompt
