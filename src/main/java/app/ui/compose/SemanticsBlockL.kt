/*
 * Singleton one-parameter lambda whose invoke runs the l3 extension u on the given semantics
 * receiver.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda
import l3.u

internal object SemanticsBlockL : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.u()
    }
}
