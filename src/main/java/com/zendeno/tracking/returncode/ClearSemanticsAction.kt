package com.zendeno.tracking.returncode

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Stateless, so the single companion instance is reused instead of allocating a new one each time.
 */
internal class ClearSemanticsAction : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    // Sets no properties, so the cleared node is left without semantics
    protected fun clearSemantics(semantics: SemanticsPropertyReceiver) {
    }

    override fun invoke(p1: SemanticsPropertyReceiver) {
        clearSemantics(p1)
    }

    companion object {
        val instance = ClearSemanticsAction()
    }
}
