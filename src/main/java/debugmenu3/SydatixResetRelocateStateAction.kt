package debugmenu3

import app.debugreset.DebugResetViewModel

/**
 * Bound to the given viewModel; calls sydatixResetRelocateState on each invoke.
 */
internal fun SydatixResetRelocateStateAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::sydatixResetRelocateState
