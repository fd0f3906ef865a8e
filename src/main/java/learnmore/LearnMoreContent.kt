/*
 * Draws a column, arranged from the top and aligned to the start, containing a 20 dp vertical gap
 * followed by a section divider.
 */
package learnmore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.SectionDivider
import designsystem.VerticalSpacer

object LearnMoreContent {
    @Composable
    fun renderContent(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Column places its children in the order they are declared below.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The spacer comes first, so the divider sits 20 dp below the column's top edge.
            VerticalSpacer(
                20.dp,
            )


            SectionDivider()
        }

    }

}
