/*
 * Renders the accessibility sheet body. It gets a BookingTalsaVikViewModel through Hilt, reads its
 * current state, and hands that state to TalsaVikScreen together with two callbacks. The
 * sheetVisible flag comes from the caller and is written here only on close, with false.
 */
package dropoff

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import talsavik.TalsaVikScreen
import app.dropoff.detail.BookingTalsaVikViewModel

class AccessibilityOptionsContent(
    private val sheetVisible: MutableState<Boolean>,
) {
    /**
     * Content of the box accessibility sheet, shown inside AnimatedVisibility.
     */
    @Composable
    private fun AnimatedVisibilityScope.content() {
        val accessibilityViewModel = hiltViewModel<BookingTalsaVikViewModel>()
        // collectAsState subscribes to the view model's state, so each new value recomposes the
        // screen with the latest height state.
        val accessibilityViewState =
            accessibilityViewModel.state.collectAsState().value
        TalsaVikScreen(
            currentHeightState = accessibilityViewState,
            onStateChanged = accessibilityViewModel::selectAccessibilityValue,
            onClose = { setFourthFlag(sheetVisible, false) }
        )
    }
}
