/*
 * Renders the labelless choice screen inside an animated visibility scope and wires its three
 * clicks to state owned by the caller. Close and printed-label clicks become action objects over
 * dismissState. The wrote-code click may run the tutorial callbacks, then uses the given coroutine
 * scope to show the overlay after a short wait.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LabellessChoiceContent(
    private val dismissState: MutableState<Boolean>,
    private val model: DropOffDetailViewModel,
    private val viewState: DropOffViewState,
    private val onTutorialStarted: () -> Unit,
    private val onTutorialFinished: () -> Unit,
    private val scope: CoroutineScope,
    private val overlayState: MutableState<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.content() {
        // The close action is remembered per dismissState, while ReserveAction is rebuilt on every
        // recomposition.
        LabellessChoiceScreen(
            onCloseClicked = remember(dismissState) { HideSignInAction(dismissState) },
            onPrintedLabelClicked = ReserveAction(model, dismissState),
            onWroteCodeClicked = {
                if (viewState.showHowToWriteTutorial) {
                    // Both callbacks run back to back in one click, and only when the view state
                    // asks for the how-to-write tutorial.
                    onTutorialStarted()
                    onTutorialFinished()
                }
                scope.launch {
                    // The overlay appears 100 ms after the click whether or not the tutorial ran.
                    delay(100)
                    setOverlayVisible(overlayState, true)
                }
            }
        )
    }
}
