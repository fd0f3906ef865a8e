/*
 * Returns a function bound to this view model that calls invalidateFlexCredentials.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun InvalidateFlexCredentialsAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::invalidateFlexCredentials
