/*
 * Hands every emitted step to NavigationStepCollector; because it is typed Nothing, it ends only
 * through cancellation or an exception.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

suspend fun OstProductViewModel.collectNavigationSteps(
    navController: NavHostController,
    onExit: () -> Unit
): Nothing = nextStepFlow.collect(NavigationStepCollector(navController, onExit))
