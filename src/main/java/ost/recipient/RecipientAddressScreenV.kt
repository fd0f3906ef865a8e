/*
 * Singleton semantics lambda whose invoke adds no properties to its receiver.
 */
package ost.recipient

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block.
private object RecipientAddressScreenV : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
