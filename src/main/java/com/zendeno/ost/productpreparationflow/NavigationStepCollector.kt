/*
 * Consumes OstProductViewModel steps one at a time and either pushes the matching screen route or
 * calls onExit. collectNavigationSteps feeds it the view model's step flow.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects navigation steps from the view-model's nextStepFlow and navigates accordingly.
 */
class NavigationStepCollector(
    private val navController: NavHostController,
    private val onExit: () -> Unit
) : FlowCollector<OstProductViewModel.Step> {
    override suspend fun emit(value: OstProductViewModel.Step) {
        // Each navigate call uses the default options, so it adds a back-stack entry. Exit does
        // not navigate and leaves the stack to the onExit owner. Any step without a branch falls
        // to else and is dropped.
        when (value) {
            OstProductViewModel.Step.Sender ->
                navController.navigate(OstProductScreen.SenderAddress.route)

            OstProductViewModel.Step.Recipient ->
                navController.navigate(OstProductScreen.RecipientAddress.route)

            OstProductViewModel.Step.AddToCartLoading ->
                navController.navigate(OstProductScreen.AddToCartLoading.route)

            OstProductViewModel.Step.CustomsDeclaration ->
                navController.navigate(OstProductScreen.CustomsDeclaration.route)

            OstProductViewModel.Step.Exit ->
                onExit()

            else -> Unit
        }
    }

}
