/*
 * Constraint block that links a composable's bottom edge to the top edge of the given layout
 * reference, so the composable sits directly above that element with no margin.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReferenceBottomConstraint(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(reference.top)
    }
}
