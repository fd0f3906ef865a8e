/*
 * Waits 100 ms, then sets the follow-up flag to true.
 */
package dropoff

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun labellessOnboardingDelay(followUpState: MutableState<Boolean>) {
    delay(100L)
    setShowFollowUp(followUpState, true)
}
