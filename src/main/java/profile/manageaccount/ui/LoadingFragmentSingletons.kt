/*
 * Provides a shared composable that shows the loading screen with a spinner and a title read from
 * the updating-number string id.
 */
package profile.manageaccount.ui

import androidx.compose.runtime.Composable
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import app.resources2.StringIds
import app.ui.compose.SpinnerState

object LoadingFragmentSingletons {
  val LoadingComposable: @Composable () -> Unit = {
    LoadingScreen(
      viewState = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
        title = LoadingScreenViewState.Title.Plain(
          text = StringIds.profile_updatingNumber_label,
        ),
      ),
    )
  }
}
