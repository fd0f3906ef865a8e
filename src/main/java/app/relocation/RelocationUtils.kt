/*
 * Asks the requester returned by b_2.c to bring this node into view, returning quietly when the
 * node is detached or no requester exists. The area is boundingBox when given, else the node's
 * full size while its coordinates are attached, else null.
 */
package app.relocation

import androidx.compose.foundation.relocation.b_2
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.toSize

public suspend fun DelegatableNode.scrollIntoView(boundingBox: Rect? = null) {
    if (!node.isAttached) {
        // A detached node has nothing to bring into view.
        return
    }

    val coordinates = requireLayoutCoordinates()
    val relocationRequester = b_2.c(this) ?: return
    relocationRequester.bringChildIntoView(coordinates) {
        boundingBox ?: if (coordinates.isAttached) coordinates.size.toSize().toRect() else null
    }
}
