/*
 * Sets an element against the given reference: top 14dp under the reference's top, bottom on its
 * bottom, and start on its end with a -12dp margin. The end stays free.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LetterWidthConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.top, 14.dp)
        constrainScope.bottom.linkTo(reference.bottom)
        constrainScope.start.linkTo(reference.end, (-12).dp)
    }
}
