package com.zendeno.ost.productpreparationflow

import androidx.compose.runtime.State
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

// Runs when the observed flag is set: continues the flow and notifies the caller.
internal suspend fun continueIfConfirmed(
    model: OstDkProductDetailsViewModel,
    function: () -> Unit,
    productDetailsState: State<Boolean>
) {
    // Nothing happens while the flag is false; when true, the view model continues before the
    // caller is notified.
    if (productDetailsState.value) {
        model.onContinue()
        function()
    }
}
