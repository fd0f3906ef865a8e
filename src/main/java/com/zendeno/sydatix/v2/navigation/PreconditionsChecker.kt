/*
 * Reads the current preconditions snapshot once and tells the view model when not every
 * precondition is fulfilled.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.runtime.State
import com.zendeno.sydatix.v2.requirements.SydaTixPreconditionsViewModel
import com.zendeno.sydatix.v2.requirements.PreconditionsViewState as SydaTixPreconditionsViewState

internal suspend fun checkPreconditions(
    viewModel: SydaTixPreconditionsViewModel,
    requirements: State<SydaTixPreconditionsViewState>,
) {
    requirements
        .value
        .takeUnless { it.allPreconditionsFulfilled }
        ?.let {
            viewModel.onPreconditionsNotFulfilled()
        }
}
