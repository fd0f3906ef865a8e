/*
 * Function object that calls the navigation view model's onTryAgain each time it is invoked.
 */
package com.zendeno.sydatix.v2.navigation

private class TryAgainReference(
    private val viewModel: SydaTixNavigationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTryAgain()
    }
}
