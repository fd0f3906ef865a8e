/*
 * Lays out a not-sent letter code row inside the ConstraintLayout scope it is handed, with the
 * title and subtitle stacked on the left and an icon at the right end. Each invocation resets the
 * scope and rebuilds its references and constraints. It then calls the callback if the scope's
 * helpers hash differs from its value before the reset.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.zendeno.ost.R
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

class NotSentLetterCodeConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val code: OstProductListItem.NotSentLetterCode,
) {
    @Composable
    operator fun invoke() {
        // Read before reset, because reset clears the scope's state; comparing this value after
        // the rebuild shows whether this pass changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (titleRef, subtitleRef, iconRef) = createRefs()

            Text(
                modifier = Modifier
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // The title's bottom links to the subtitle's top, and the subtitle's top
                        // links back to the title's bottom. Together they chain the two texts
                        // vertically between the parent's top and bottom.
                        bottom.linkTo(subtitleRef.top)
                        end.linkTo(iconRef.start, margin = 16.dp)
                        // The width spans from the parent's start to 16dp before the icon, so the
                        // text cannot extend under the icon.
                        width = Dimension.fillToConstraints
                    },
                text = code.title,
                style = TextStyles.subheading2,
                color = localColors.current.contentOnSecondarySurface,
            )
            Text(
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(iconRef.start, margin = 16.dp)
                        width = Dimension.fillToConstraints
                    },
                text = code.subtitle,
                style = TextStyles.description,
                color = localColors.current.contentAccent,
            )
            Icon(
                modifier = Modifier
                    .constrainAs(iconRef) {
                        // Linking both the top and the bottom to the parent centres the icon
                        // vertically, and the icon keeps its natural size.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                painter = painterResource(id = R.drawable.ic_ost_portokoder),
                contentDescription = null,
                tint = localColors.current.contentAccent,
            )
        }
        // Helpers changed during composition, so the layout has to be remeasured
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
