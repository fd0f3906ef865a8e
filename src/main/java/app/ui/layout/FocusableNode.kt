/*
 * Makes a layout focusable by delegating to a focus target and three helper nodes, with
 * onFocusEvent as the hub. When the FocusState actually changes, onFocusEvent brings the node into
 * view if it is focused and refreshes semantics if the node is attached. It then passes the
 * focused flag to the interaction, bounds and AdditionalService delegates. Semantics report the
 * stored state as focused and offer a requestFocus action. Global positioning and requester
 * changes are forwarded to the matching delegates.
 */
package app.ui.layout

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.requestFocus
import app.relocation.bringIntoView
import kotlinx.coroutines.launch

internal class FocusableNode(
    focusRequester: MutableInteractionSource?
) : DelegatingNode(),
    FocusEventModifierNode,
    GlobalPositionAwareModifierNode,
    SemanticsModifierNode,
    FocusRequesterModifierNode {


    /**
     * Field initializers and the init block run in textual order, so these three are delegated
     * before the focus target.
     */
    private val requesterNode = delegate(FocusRequesterNode(focusRequester))
    private val focusEventNode = delegate(AdditionalService())
    private val focusPropertiesNode = delegate(FocusedBoundsNode())

    override val shouldAutoInvalidate: Boolean = false

    init {
        // Delegated without keeping a reference, because nothing in this class calls the target
        // directly.
        delegate(FocusTargetModifierNode())
    }

    /**
     * The last state handled by onFocusEvent; null before the first event, which applySemantics
     * treats as not focused.
     */
    private var focusState: FocusState? = null

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        focusPropertiesNode.onGloballyPositioned(coordinates)
    }

    fun setFocusRequester(focusRequester: MutableInteractionSource?) {
        requesterNode.setRequester(focusRequester)
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        val localFocusState = focusState
        focused = localFocusState != null && localFocusState.isFocused
        // The action's result is the Boolean returned by requestFocus on this node.
        requestFocus {
            this@FocusableNode.requestFocus()
        }
    }

    override fun onFocusEvent(state: FocusState) {
        // Repeated events with an equal state are ignored, so delegates and semantics are updated
        // only on real changes.
        if (focusState != state) {
            val hasFocus = state.isFocused
            if (hasFocus) {
                coroutineScope.launch {
                    bringIntoView()
                }
            }
            // Semantics are invalidated only while attached; a detached node still updates its
            // delegates below.
            if (isAttached) {
                invalidateSemantics()
            }
            requesterNode.onFocusStateChanged(hasFocus)
            focusPropertiesNode.setFocused(hasFocus)
            focusEventNode.updateFocus(hasFocus)
            // Stored last, so applySemantics and the next comparison both see the new state.
            focusState = state
        }
    }
}
