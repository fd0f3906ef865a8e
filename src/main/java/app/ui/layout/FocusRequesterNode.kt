/*
 * Keeps each Focus interaction it emits into a MutableInteractionSource paired with a later
 * Unfocus. onFocusStateChanged closes any open Focus before emitting a new one, and it emits
 * Unfocus when focus is lost. setRequester first closes an open Focus on the old source and then
 * switches sources. dispatchFocusEvent emits through the node's coroutine scope while the node is
 * attached, and it falls back to tryEmit otherwise.
 */
package app.ui.layout

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FocusRequesterNode(
    private var requester: MutableInteractionSource?
) : Modifier.Node() {
    /**
     * The Focus that was last emitted and has not yet been matched by an Unfocus; null when none
     * is open.
     */
    private var capturedRequest: FocusInteraction.Focus? = null

    override val shouldAutoInvalidate: Boolean = false

    /**
     * Uses tryEmit directly, so the Unfocus reaches the old source without suspending, before the
     * source is replaced.
     */
    private fun releaseCapturedFocus() {
        capturedRequest?.let {
            requester?.tryEmit(FocusInteraction.Unfocus(it))
        }
        capturedRequest = null
    }

    private fun dispatchFocusEvent(
        source: MutableInteractionSource,
        interaction: Interaction
    ) {
        if (isAttached) {
            // If the scope is cancelled before emit finishes, still deliver the interaction.
            val job = coroutineScope.coroutineContext[Job]
            val handle = job?.invokeOnCompletion {
                source.tryEmit(interaction)
            }
            coroutineScope.launch {
                source.emit(interaction)
                // Disposing the handle once emit returns stops the completion callback from
                // emitting the same interaction a second time.
                handle?.dispose()
            }
        } else {
            // The coroutine scope is only usable while attached; tryEmit does not suspend and can
            // drop the interaction if the source cannot take it at once.
            source.tryEmit(interaction)
        }
    }

    fun onFocusStateChanged(focused: Boolean) {
        requester?.let { source ->
            if (focused) {
                // Focused again while a Focus is still open: the old Focus is closed first, so
                // collectors never see two open Focus interactions.
                capturedRequest?.let {
                    dispatchFocusEvent(source, FocusInteraction.Unfocus(it))
                    capturedRequest = null
                }
                FocusInteraction.Focus().also {
                    dispatchFocusEvent(source, it)
                    capturedRequest = it
                }
            } else {
                capturedRequest?.let {
                    dispatchFocusEvent(source, FocusInteraction.Unfocus(it))
                    capturedRequest = null
                }
            }
        }
    }

    fun setRequester(source: MutableInteractionSource?) {
        // Same source: nothing happens, and an open Focus stays captured.
        if (requester != source) {
            releaseCapturedFocus()
            requester = source
        }
    }
}
