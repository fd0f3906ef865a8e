/*
 * Returns a function whose every invocation calls resetTrackingTooltipPrompt on the captured view
 * model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ResetTrackingTooltipPromptAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::resetTrackingTooltipPrompt
