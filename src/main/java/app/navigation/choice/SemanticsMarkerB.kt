/*
 * Sets the accessibility role of the receiving semantics node to Button, for use inside a
 * semantics block.
 */
package app.navigation.choice

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

object SemanticsMarkerB {
    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
    }
}
