/*
 * Waits 100 milliseconds, then asks the given FocusRequester to take focus.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun RequestFocusEffect(focusRequester: FocusRequester) {
    delay(100)
    focusRequester.requestFocus()
}
