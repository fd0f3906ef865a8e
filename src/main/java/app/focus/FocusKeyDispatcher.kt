/*
 * Declares the contract for routing key and rotary input into focus handling. It covers moving,
 * requesting and clearing focus, attaching an owner node and registering a listener, and it
 * exposes the shared root and owner state together with a Modifier.
 */
package app.focus

import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.rotary.RotaryScrollEvent

interface FocusKeyDispatcher : FocusHandler {
    /**
     * If the caller passes no onKeyEvent, the fallback returns false, which marks the event as not
     * handled.
     */
    fun dispatchKeyEvent(event: KeyEvent, onKeyEvent: () -> Boolean = { false }): Boolean
    fun moveFocus(focusDirection: FocusDirection?, previouslyFocusedRect: Rect?): Boolean
    fun getFocusRect(): Rect?

    val rootState: FocusRootState
    val modifier: Modifier
    val focusOwnerState: FocusOwnerState

    fun handleRotaryEvent(event: RotaryScrollEvent): Boolean
    /**
     * The direction here is an Int, while moveFocus takes a FocusDirection.
     */
    fun handleMove(force: Boolean, refresh: Boolean, clearOwner: Boolean, direction: Int): Boolean
    fun clearFocus()
    fun sendKeyEvent(event: KeyEvent): Boolean
    fun attachOwner(owner: OwnerNode)
    /**
     * The return type is a nullable Boolean, so callers must handle null as well as true and
     * false.
     */
    fun requestFocus(
        focusDirection: Int,
        previouslyFocusedRect: Rect?,
        onFocusedRect: (Rect) -> Boolean
    ): Boolean?

    fun setFocusListener(listener: FocusListener)
    fun clearFocusNode(node: FocusTargetNode)
}
