/*
 * Makes the same links as PackageTopConstraints: top 42dp below the parent's top, bottom on the
 * reference's top. The Letter branch uses it above its text.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopHeaderConstraints(
    private val reference: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, 42.dp)
        constrainScope.bottom.linkTo(reference.top)
    }
}
