/*
 * Decides what the primary action does on the drop-off screen. It checks four shared MutableState
 * flags in a fixed priority and passes false for the first set flag to a setter, so one call
 * clears one layer. If no flag is set, it launches a coroutine on the given scope that calls
 * either the sheet state or the animator, depending on the bottom sheet view state.
 */
package dropoff

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.j_2
import r1.w1_2

class DropOffActionHandler(
    private val state: DropOffScreenState,
    private val sheetState: j_2,
    private val scope: CoroutineScope,
    private val fourthFlag: MutableState<Boolean>,
    private val sheetExpandedFlag: MutableState<Boolean>,
    private val thirdFlag: MutableState<Boolean>,
    private val secondFlag: MutableState<Boolean>,
    private val animator: w1_2,
) {
    // Closes the first open sheet in this order; otherwise acts on the bottom sheet state.
    fun onPrimaryAction() {
        // when tests its branches from top to bottom. If fourthFlag and sheetExpandedFlag are both
        // set, only fourthFlag is cleared on this call, and a second call clears the other.
        when {
            isFourthFlagSet(fourthFlag) -> {
                setFourthFlag(
                    fourthFlag,
                    false
                )
            }

            isSheetExpanded(sheetExpandedFlag) -> {
                setSecondFlag(
                    sheetExpandedFlag,
                    false
                )
            }

            isThirdFlagSet(thirdFlag) -> {
                setThirdFlag(
                    thirdFlag,
                    false
                )
            }

            isSecondFlagSet(secondFlag) -> {
                setFirstFlag(
                    secondFlag,
                    false
                )
            }

            else -> {
                // With CountryNone, the sheet call is launched only when h() returns true. Any
                // other view state always launches animator.i().
                if (state.bottomSheetViewState is CountryNone) {
                    if (sheetState.h()) {
                        // Launching in scope lets onPrimaryAction return without waiting for the
                        // call to finish.
                        scope.launch {
                            sheetState.a()
                        }
                    }
                } else {
                    scope.launch { animator.i() }
                }
            }
        }
    }
}
