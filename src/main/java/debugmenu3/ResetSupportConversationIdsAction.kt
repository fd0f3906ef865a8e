/*
 * Returns a zero-argument function that calls onResetSupportConversationIds on the captured view
 * model.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ResetSupportConversationIdsAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onResetSupportConversationIds
