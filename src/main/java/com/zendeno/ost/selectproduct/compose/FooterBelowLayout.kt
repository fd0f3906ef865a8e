/*
 * Positions a ConstraintLayout child below a given reference and aligns it with the parent's end
 * edge.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FooterBelowLayout(
    val above: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        // With both top and bottom linked, the child is centered vertically between above's bottom
        // and the parent's bottom.
        constrainScope.top.linkTo(above.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
