/*
 * Returns a function bound to the given view model; each invocation calls
 * onResetDismissSupportNotificationPermissionsBanner.
 */
package debugmenu3

import app.debugreset.DebugResetViewModel

internal fun ResetDismissSupportNotificationPermissionsBannerAction(debugResetViewModel: DebugResetViewModel): () -> Unit =
  debugResetViewModel::onResetDismissSupportNotificationPermissionsBanner
