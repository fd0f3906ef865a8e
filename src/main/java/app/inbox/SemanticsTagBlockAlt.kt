/*
 * Passes the held e0_2 value and the semantics receiver to l0_2.a on each applySemantics call.
 */
package app.inbox

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import d4.e0_2
import d4.l0_2

class SemanticsTagBlockAlt(private val value: e0_2) {
    fun applySemantics(semantics: SemanticsPropertyReceiver) {
        l0_2.a(semantics,value)
    }
}
