/*
 * Places a composable relative to a reference: its top aligns with the reference's top and its end
 * with the reference's start, both using -11.dp margins.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BottomOffsetConstraints(private val reference: ConstrainedLayoutReference) :
     Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(reference.top, -11.dp)
            end.linkTo(reference.start, -11.dp)
        }
    }
}
