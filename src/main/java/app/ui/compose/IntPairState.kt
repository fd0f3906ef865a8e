/*
 * Holds two integers as Compose snapshot state next to a fixed start value, and saver persists all
 * three across state restoration.
 */
package app.ui.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver

/**
 * secondState defaults to firstState, which defaults to 0, so IntPairState(5) starts with both
 * values at 0.
 */
class IntPairState(
    val start: Int,
    firstState: Int = initialIndex,
    secondState: Int = firstState
) {
    private val firstStateHolder = mutableStateOf(firstState)
    private val secondStateHolder = mutableStateOf(secondState)
    private var  firstInternal: Int
        get() = firstStateHolder.value
        set(value) {
            firstStateHolder.value = value
        }
    private var  secondInternal: Int
        get() = secondStateHolder.value
        set(value) {
            secondStateHolder.value = value
        }
    var first: Int
        get() = firstInternal
        set(value) {
            // Reads and writes go through state holders, so composables reading first or second
            // update after a change.
            if (value != firstInternal)
                firstInternal = value
        }
    var second: Int
        get() = secondInternal
        set(value) {
            if (value != secondInternal)
                secondInternal = value
        }

    companion object {
        const val initialIndex = 0
        /**
         * Saves the values as start, first, second and restores them by index with Int casts, so
         * both lambdas must keep the same order.
         */
        val saver = listSaver<IntPairState, Any?>(
            save = { listOf(it.start, it.first, it.second) },
            restore = { IntPairState(it[0] as Int, it[1] as Int, it[2] as Int) }
        )
    }
}
