/*
 * Targets CustomsDkRejectParcelViewModel rather than the invoice overview model, and calls its
 * onRetryClicked.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.rejectparcel.CustomsDkRejectParcelViewModel

internal class RetryRejectParcelAction(private val model: CustomsDkRejectParcelViewModel) :
    () -> Unit {
    override fun invoke() {
        model.onRetryClicked()
    }
}
