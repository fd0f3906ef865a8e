/*
 * Shows the relocation confirmation as a loading screen padded clear of the system bars. Its
 * button clicks are turned into the two callbacks passed in by the caller.
 */
package com.zendeno.sydatix.relocate.confirmation

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError

@Composable
fun RelocateParcelConfirmation(
	viewState: LoadingScreenViewState,
	closeClicked: () -> Unit,
	tryAgain: () -> Unit,
) {
	LoadingScreen(
		modifier = Modifier.systemBarsPadding(),
		viewState = viewState,
		onButtonClick = { buttonId ->
			when (buttonId) {
				ButtonId.TryAgain -> tryAgain()
				// Close, Done and Cancel all just dismiss the screen. Any other button id is
				// ignored, so only TryAgain restarts the work.
				ButtonId.Close, ButtonId.Done, ButtonId.Cancel -> closeClicked()
				else -> Unit
			}
		},
	)
}

@Composable
private fun RelocateParcelConfirmationPreview() {
	RelocateParcelConfirmation(
		viewState = loadingScreenGenericError(),
		closeClicked = {},
		tryAgain = {},
	)
}
