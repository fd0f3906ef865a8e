/*
 * Places an element 42dp below the given reference's bottom and pins its bottom 42dp above the
 * parent's bottom. Horizontal edges are left unconstrained.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LetterBottomConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.bottom, 42.dp)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, 42.dp)
    }
}
