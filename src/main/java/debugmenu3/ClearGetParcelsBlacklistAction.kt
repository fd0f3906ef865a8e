/*
 * Returns a zero-argument function; each call runs clearGetParcelsBlacklist on the captured view
 * model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ClearGetParcelsBlacklistAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::clearGetParcelsBlacklist
