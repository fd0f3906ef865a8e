/*
 * Shows the shared LoadingScreen filling its available space with screen and content padding,
 * defaulting to a loading spinner and passing click and dismiss events to the caller.
 */
package app.telritra

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import app.ui.compose.SpinnerState
import modifier.contentPadding
import modifier.screenPadding

/**
 * Callers that omit viewState get the Loading screen type with SpinnerState.Loading.
 */
@Composable
private fun TelriTraLoadingScreen(
  viewState: LoadingScreenViewState = LoadingScreenViewState(
    LoadingScreenViewState.ScreenType.Loading(
      SpinnerState.Loading
    )
  ),
  onClick: () -> Unit,
  onDismiss: () -> Unit
) {
  // Modifiers apply in order, so the screen padding is applied first and the content padding is
  // applied inside it.
  LoadingScreen(
    modifier = Modifier
      .fillMaxSize()
      .screenPadding()
      .contentPadding(),
    viewState = viewState,
    // The click argument is not needed here
    onClick = { onClick() },
    onDismiss = onDismiss
  )
}
