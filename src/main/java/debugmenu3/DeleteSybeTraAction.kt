package debugmenu3

import app.debugreset.DebugResetViewModel

/**
 * Returned function forwards each invoke to deleteSybeTra on this viewModel.
 */
internal fun DeleteSybeTraAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::deleteSybeTra
