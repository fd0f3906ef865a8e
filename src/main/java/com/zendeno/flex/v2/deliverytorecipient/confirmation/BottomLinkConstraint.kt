/*
 * A stateless constraint block that pins a composable's bottom edge to its parent's bottom edge.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomLinkConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
