/*
 * Function object that passes a clicked issue's state to the navigation view model's
 * onIssueClicked handler.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.v2.SydaTixViewState

private class IssueClickedReference(
    private val viewModel: SydaTixNavigationViewModel,
) : (SydaTixViewState.IssueState) -> Unit {
    override fun invoke(state: SydaTixViewState.IssueState) {
        viewModel.onIssueClicked(state)
    }
}
