/*
 * Pins a child to the parent's end and chooses its vertical links by whether a limit exists.
 */
package com.zendeno.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConditionalTopBottomConstraints(
    private val limit: InputLimit?,
    private val label: ConstrainedLayoutReference,
    private val end: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        // With a limit, the child sits below the label; without one, it is placed between the
        // parent's top and the end reference's top.
        if (limit != null) {
            top.linkTo(label.bottom)
        } else {
            top.linkTo(parent.top)
            bottom.linkTo(this@ConditionalTopBottomConstraints.end.top)
        }
        end.linkTo(parent.end)
    }
}
