/*
 * Collects emitted screens and stores each one in shared Compose state, then either runs the
 * completion callback or navigates to the screen's route.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

private class ScreenFlowCollector(
    private val onFinished: () -> Unit,
    private val navController: NavHostController,
    private val screenState: MutableState<SydaTixScreen>,
) : FlowCollector<SydaTixScreen> {
    override suspend fun emit(value: SydaTixScreen) {
        // The state is set before any navigation, so checks that read it see the new screen,
        // including Finished.
        screenState.value = value

        when (value) {
            is SydaTixScreen.Finished -> {
                // A Finished screen only runs the completion callback and triggers no navigation.
                onFinished.invoke()
                return
            }
            // These screens go through the shared navigation helper; all others are pushed single-top.
            is SydaTixScreen.Connected.Default,
            is SydaTixScreen.ConnectionError,
            is SydaTixScreen.Preconditions,
            is SydaTixScreen.Connecting.Default,
            is SydaTixScreen.OpeningError -> navigateToScreen(navController, value)
            else -> navController.navigate(value.route) {
                // This avoids stacking a duplicate copy when the destination is already on top of
                // the back stack.
                launchSingleTop = true
            }
        }
    }
}
