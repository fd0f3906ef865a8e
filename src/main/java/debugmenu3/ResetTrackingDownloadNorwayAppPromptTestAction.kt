/*
 * Returns a bound function; each call runs resetTrackingDownloadNorwayAppPromptTest on the
 * captured view model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ResetTrackingDownloadNorwayAppPromptTestAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::resetTrackingDownloadNorwayAppPromptTest
