/*
 * One-argument function object that hands each clicked issue state straight to
 * SydaTixNavigationViewModel.onIssueClicked.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.v2.SydaTixViewState

private class IssueClickedReferenceVariant(
    private val viewModel: SydaTixNavigationViewModel,
) : (SydaTixViewState.IssueState) -> Unit {
    override fun invoke(state: SydaTixViewState.IssueState) {
        viewModel.onIssueClicked(state)
    }
}
