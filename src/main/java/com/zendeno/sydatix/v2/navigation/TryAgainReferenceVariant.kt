/*
 * Zero-argument callback that passes each invocation on to SydaTixNavigationViewModel.onTryAgain.
 */
package com.zendeno.sydatix.v2.navigation

private class TryAgainReferenceVariant(
    private val viewModel: SydaTixNavigationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTryAgain()
    }
}
