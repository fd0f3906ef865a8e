/*
 * Shows the in-app messaging developer screen: it gets its view model from Hilt, collects its
 * state flow, makes the system bars transparent, and passes the current state and the view model's
 * handlers to InAppMessagingDev.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun InAppMessagingDevScreenLambda() {
    val viewModel = hiltViewModel<InAppMessagingDevViewModel>()
    // Collecting as State makes this composable recompose each time the flow emits a new value.
    val state = viewModel.stateFlow.collectAsState()
    val systemUiController = rememberSystemUiController()
    val isDarkMode = isSystemInDarkTheme()
    // Dark icons are used only in light theme, so they stay visible against the transparent bars.
    systemUiController.setSystemBarsColor(
        color = Color.Transparent,
        darkIcons = !isDarkMode
    )
    // Handlers are passed by position, so their order must match the parameter order of
    // InAppMessagingDev.
    InAppMessagingDev(
        currentDevState(state),
        viewModel::onDisplayTypeChanged,
        viewModel::onMessageTypeChanged,
        viewModel::onDevViewChanged,
        viewModel::onIsDismissableChanged,
        viewModel::onShowLinkChanged,
        viewModel::onResetDismissedMessagesClicked,
        viewModel::onResetDevMessagesClicked,
        viewModel::onShowDevMessageClicked
    )
}

private fun currentDevState(state: State<InAppMessagingDevState>) = state.value
