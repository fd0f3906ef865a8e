/*
 * Models the three states of the relocate screen, with each error flagged as a network error or
 * not.
 */
package sydatix.relocate.ui2

sealed class RelocateViewState {

    data class Error(val isNetworkError: Boolean) : RelocateViewState()

    object LoadingState : RelocateViewState()

    object LoadedState : RelocateViewState()

    companion object {

        @JvmStatic
        val loadingState: LoadingState = LoadingState
    }
}
