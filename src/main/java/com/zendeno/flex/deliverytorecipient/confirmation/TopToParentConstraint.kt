/*
 * Stateless constrain block that pins only a composable's top edge to its parent's top.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope

internal object TopToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
    }
}
