/*
 * Lays out up to three labelled measurements side by side in one full-width row: the first sits at
 * the start edge, the last at the end edge, and a middle one is centered. Each entry's anchors,
 * text alignment and column alignment come from its index and the list size. Each column gives
 * screen readers one description combining title and value in place of its two texts.
 */
package app.ost.measure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import theme.AppTypography
import theme.LocalColors
import theme.scaled

@Composable
fun DimensionsContent(dimensions: List<Dimension>) {
    // The row's semantics do not merge descendants, so screen readers reach each column's own
    // description separately.
    ConstraintLayout(
            modifier = Modifier
                    .semantics(mergeDescendants = false) {}
                    .fillMaxWidth()
                    .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                    )
    ) {
        val refs = createRefs()
        val (first, second, last) = refs

        // Indices 0 and 1 get their own references, and every index from 2 upward shares the third
        // one.
        dimensions.forEachIndexed { index, dimension ->
            val reference = when (index) {
                0 -> first
                1 -> second
                else -> last
            }

            // Index 0 is checked before the last index, so a single entry aligns Start. With two
            // entries index 1 is last and aligns End; with three entries it is Center.
            val textAlignment = when (index) {
                0 -> TextAlign.Start
                dimensions.size - 1 -> TextAlign.End
                else -> TextAlign.Center
            }

            // Mirrors the text alignment so each column's title and value sit on the same side.
            val columnAlignment = when (index) {
                0 -> Alignment.Start
                dimensions.size - 1 -> Alignment.End
                else -> Alignment.CenterHorizontally
            }

            Column(
                    modifier = Modifier
                            .constrainAs(reference) {
                                // Only the horizontal anchoring differs per reference; the bottom
                                // link below applies to every entry.
                                when (reference) {
                                    first -> {
                                        start.linkTo(parent.start)
                                    }
                                    second -> {
                                        // With three entries the middle one is pinned to both sides
                                        if (dimensions.size > 2) {
                                            start.linkTo(parent.start)
                                        }
                                        // With two entries only this end link holds, which puts
                                        // the second entry at the end edge; with three entries
                                        // both links apply and it centers between them.
                                        end.linkTo(parent.end)
                                    }
                                    last -> {
                                        end.linkTo(parent.end)
                                    }
                                }
                                // Bottoms share the parent's bottom edge, so columns of different
                                // heights stay aligned at their base.
                                bottom.linkTo(parent.bottom)
                            }
                            .semantics {
                                // Gives one announcement per entry, e.g. title Width and value 30
                                // cm are read as "Width: 30 cm". The texts below clear their own
                                // semantics so they are not read again.
                                contentDescription = "${dimension.title}: ${dimension.value}"
                            },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = columnAlignment
            ) {
                // The title uses the secondary color and caption style, setting it apart from the
                // value beneath it.
                Text(
                        text = dimension.title,
                        modifier = Modifier
                                .clearAndSetSemantics { },
                        color = LocalColors.current.textSecondary,
                        textAlign = textAlignment,
                        style = AppTypography.caption.scaled()
                )
                Text(
                        text = dimension.value,
                        modifier = Modifier.clearAndSetSemantics { },
                        color = LocalColors.current.textPrimary,
                        textAlign = textAlignment,
                        style = AppTypography.body.scaled()
                )
            }
        }
    }
}
