/*
 * Aligns a child to the parent's end, vertically between the parent's top and the guard
 * reference's top.
 */
package com.zendeno.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopEndBottomGuardConstraints(
    private val guard: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        top.linkTo(parent.top)
        bottom.linkTo(guard.top)
        end.linkTo(parent.end)
    }
}
