package com.zendeno.ost.productpreparationflow

import androidx.compose.runtime.State
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body for a coroutine launcher; runs onContinue and then the callback only when
 * the state's current value is true.
 */
internal class ContinueEffect(
    private val model: OstSeProductDetailsViewModel,
    private val function: () -> Unit,
    private val state: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Checked on each run, so a false state does nothing and leaves the callback uncalled.
        if (state.value) {
            model.onContinue()
            function()
        }
    }
}
