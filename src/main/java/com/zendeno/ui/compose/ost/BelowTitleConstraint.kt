/*
 * Stacks an element 2 dp under the title and aligns its start with the title's start; the cart
 * item uses it for the shipment-info line.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowTitleConstraint(
    private val titleRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(titleRef.bottom, margin = 2.dp)
        start.linkTo(titleRef.start)
    }
}
