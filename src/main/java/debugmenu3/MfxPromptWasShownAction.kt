/*
 * Returns a zero-argument function that calls onHasMFXPromptWasShown on the captured view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun MfxPromptWasShownAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onHasMFXPromptWasShown
