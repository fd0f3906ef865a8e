/*
 * Wraps a FocusRequester as a suspend action to run from a coroutine.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

/** Waits briefly before requesting focus. */
internal class RequestFocusAction(private val focusRequester: FocusRequester) {

    suspend operator fun invoke() {
        // If the calling coroutine is cancelled during this wait, the focus request never happens.
        delay(100L)
        focusRequester.requestFocus()
    }
}
