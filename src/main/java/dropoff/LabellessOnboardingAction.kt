/*
 * Starts labelless onboarding. When the captured view state asks for the how-to-write tutorial, it
 * fires the start callback and then the end callback. In every case it launches a coroutine that
 * shows the follow-up after a short delay.
 */
package dropoff

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LabellessOnboardingAction : () -> Unit {

    private val viewState: DropOffViewState
    private val onTutorialStart: () -> Unit
    private val onTutorialEnd: () -> Unit
    private val coroutineScope: CoroutineScope
    private val followUpState: MutableState<Boolean>

    constructor(viewState: DropOffViewState, onTutorialStart: () -> Unit, onTutorialEnd: () -> Unit, coroutineScope: CoroutineScope, followUpState: MutableState<Boolean>) {
        this.viewState = viewState
        this.onTutorialStart = onTutorialStart
        this.onTutorialEnd = onTutorialEnd
        this.coroutineScope = coroutineScope
        this.followUpState = followUpState
    }

    override operator fun invoke() {
        // viewState is the snapshot passed at construction, not a live value, so this check
        // reflects that snapshot.
        if (viewState.showHowToWriteTutorial) {
            onTutorialStart.invoke()
            onTutorialEnd.invoke()
        }
        coroutineScope.launch {
            labellessOnboardingDelay(followUpState)
        }
    }
}
