/*
 * Watches each pointer gesture for a stylus or eraser drag and, once one qualifies, asks the owner
 * through focusCallback whether to take it and then consumes it for the rest of the gesture.
 * Pointer events and cancellation are forwarded to one delegated suspending pointer-input node,
 * and that node runs invokeWithScope once per gesture. The latest focus state from onFocusEvent is
 * kept in focused, which decides whether a down outside the node's bounds is read in the Initial
 * or the Main pass.
 */
package app.ui.handwriting

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize

abstract class HandwritingModifierNode(
    var focusCallback: () -> Boolean
) : DelegatingNode(),
    PointerInputModifierNode,
    FocusEventModifierNode {

    private var focused: Boolean = false

    private val delegateNode = delegate(SuspendingPointerInputModifierNode {
        awaitEachGesture {
            invokeWithScope()
        }
    })

    override fun onCancelPointerInput() {
        delegateNode.onCancelPointerInput()
    }

    override fun onFocusEvent(focusState: FocusState) {
        focused = focusState.isFocused
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) =
        delegateNode.onPointerEvent(pointerEvent, pass, bounds)

    private suspend fun AwaitPointerEventScope.invokeWithScope() {
        val down = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
        // A finger or mouse down ends the gesture here, unconsumed, and the node waits for the
        // next gesture.
        if (down.type != PointerType.Stylus && down.type != PointerType.Eraser) return

        // The down position is relative to this node, so a stylus down at x = -5 or x = size.width
        // lies outside the bounds.
        val isUnfocusedAndOutsideBounds = !focused &&
            !(down.position.x >= 0 && down.position.x < size.width && down.position.y >= 0 && down.position.y < size.height)
        val pass = if (isUnfocusedAndOutsideBounds) PointerEventPass.Main else PointerEventPass.Initial

        // Wait until the stylus moves past the touch slop; give up if it is lifted or the long press timeout passes first.
        var stylusDown: PointerInputChange
        do {
            stylusDown = awaitPointerEvent(pass).changes.firstOrNull {
                !it.isConsumed && it.id == down.id && it.pressed
            } ?: return
            // If the long-press timeout is 400 ms and a move arrives 450 ms after the down, the
            // node gives up without consuming, and the press stays free for long-press handling.
            if (stylusDown.uptimeMillis - down.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) return
        } while (!((stylusDown.position - down.position).getDistance() > viewConfiguration.touchSlop))

        // If the callback returns false, nothing is consumed and other handlers still get the
        // gesture.
        if (!focusCallback()) return
        // Consuming the change that crossed the slop marks the drag as taken for handlers that
        // check consumption.
        stylusDown.consume()

        // Consume the rest of the stylus movements in the session
        do {
            // The loop ends when the pointer is lifted or some earlier handler has consumed its
            // change.
            val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull {
                !it.isConsumed && it.id == down.id && it.pressed
            }
            change?.consume()
        } while (change != null)
    }
}
