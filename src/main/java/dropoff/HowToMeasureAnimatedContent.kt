/*
 * Composable content for an animated visibility block that shows the how-to-measure screen. It
 * gives that screen a remembered dismiss action, which clears the shared visibility flag.
 */
package dropoff

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dropoff.detail.howToMeasureScreen

internal class HowToMeasureAnimatedContent {

    private val showHowToMeasureState: MutableState<Boolean>

    constructor(showHowToMeasureState: MutableState<Boolean>) {
        this.showHowToMeasureState = showHowToMeasureState
    }

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Keyed on the state object, so the dismiss lambda stays one instance across
        // recompositions.
        val dismiss: () -> Unit = remember(showHowToMeasureState) { HowToMeasureDismissAction(showHowToMeasureState) }
        howToMeasureScreen(dismiss)
    }
}
