/*
 * Callback over FaqBackend that hands the chosen backend to the API environments view model's
 * onFaqEnvironmentSelected and keeps no state beyond that view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.data.FaqBackend
import com.zendeno.settings.developertoolscompose.ui.apienvironments.DebugMenuApiEnvironmentsViewModel

private data class FaqEnvironmentHandler(private val viewModel: DebugMenuApiEnvironmentsViewModel): (FaqBackend) -> Unit {
    override fun invoke(backend: FaqBackend) {
        viewModel.onFaqEnvironmentSelected(backend)
    }
}
