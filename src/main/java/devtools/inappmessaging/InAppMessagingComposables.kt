/*
 * Defines ready-made composable lambdas for the in-app messaging developer screen. screenLambda
 * gets a Hilt view model, collects its state flow, sets the system bar color and passes the state
 * and view model handlers to InAppMessagingDev. previewLambda runs that same screen inside
 * AppTheme.
 */
package devtools.inappmessaging

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.systembars.rememberSystemBarController
import app.ui.compose.AppTheme

object InAppMessagingComposables {
    val screenLambda = @Composable {
        val viewModel: InAppMessagingViewModel = hiltViewModel()
        // collectAsState recomposes the screen each time the view model's state flow emits.
        val state by viewModel.stateFlow.collectAsState()
        rememberSystemBarController()
            .setColor(Color.Transparent, !isSystemInDarkTheme())
        // The handlers are passed by position, so they must follow the order of
        // InAppMessagingDev's parameters.
        InAppMessagingDev(
            state,
            viewModel::onDisplayTypeChanged,
            viewModel::onMessageTypeChanged,
            viewModel::onDevViewChanged,
            viewModel::onIsDismissableChanged,
            viewModel::onShowLinkChanged,
            viewModel::onResetDismissedMessagesClicked,
            viewModel::onResetDevMessagesClicked,
            viewModel::onShowDevMessageClicked,
        )
    }
    val previewLambda = @Composable { AppTheme(screen = screenLambda) }
}
