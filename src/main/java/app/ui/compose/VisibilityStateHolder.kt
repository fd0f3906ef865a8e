/*
 * Holds an element's visibility phase in Compose state, so readers of getVisibilityState recompose
 * when it changes. Two helpers request a showing phase. saver() stores only the enum and rebuilds
 * a fresh holder from it on restore.
 */
package app.ui.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

class VisibilityStateHolder {

    private val visibilityState = mutableStateOf(VisibilityState.Idle)

    fun getVisibilityState() = visibilityState.value

    fun setVisibilityState(value: VisibilityState) {
        visibilityState.value = value
    }

    fun showWhenHasData() {
        setVisibilityState(VisibilityState.ShouldShowWhenHasData)
    }

    fun showAgainAfterHidden() {
        setVisibilityState(VisibilityState.ShouldShowAgainAfterHidden)
    }

    companion object {
        fun saver(): Saver<VisibilityStateHolder, VisibilityState> {
            return Saver(
                save = { it.getVisibilityState() },
                restore = { value -> VisibilityStateHolder().apply { setVisibilityState(value) } }
            )
        }
    }

    /**
     * A new holder starts at Idle; ShouldShow and IsShown are reached only through
     * setVisibilityState.
     */
    enum class VisibilityState {
        Idle,
        ShouldShowWhenHasData,
        ShouldShow,
        ShouldShowAgainAfterHidden,
        IsShown,
    }

}
