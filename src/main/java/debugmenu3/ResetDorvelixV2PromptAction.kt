package debugmenu3

import app.debugreset.DebugResetViewModel

/**
 * Bound to this viewModel; invoking calls resetDorvelixV2Prompt each time.
 */
internal fun ResetDorvelixV2PromptAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::resetDorvelixV2Prompt
