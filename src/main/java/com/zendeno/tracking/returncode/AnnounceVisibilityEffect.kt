/*
 * Suspending effect that waits 900 ms, asks the focus requester for focus, and then has the view
 * announce one of two localized hints.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.resources2.StringIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class AnnounceVisibilityEffect(
    private val focusRequester: FocusRequester,
    private val view: View,
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(900L)
        focusRequester.requestFocus()
        // Announce the visibility change
        if (readFlagOf(visibleState)) {
            // A true result from readFlagOf picks the return-code hint; any other result announces
            // the QR-code hint.
            view.announceForAccessibility(context.getString(StringIds.string.return_code_visible_hint))
        } else {
            view.announceForAccessibility(context.getString(StringIds.string.qr_code_visible_hint))
        }
    }
}
