/*
 * Lays out up to three measurement columns across the full width in a ConstraintLayout, each
 * column a small title over its value. A Dimension's list index picks its pair of references, its
 * text alignment and its horizontal anchors. The first column hugs the start edge, the last hugs
 * the end edge, and a middle one is centered between both parent edges. Titles pin to the parent
 * top and each value pins beneath its own title, so the two rows stay paired by column.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun OstHowToMeasureDimensions(dimensions: List<Dimension>) {
    // A plain ConstraintLayout: it keeps the measurer, scope and measure policy itself and
    // measures again when the helpers change during composition.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
            val scope = this
            val references = scope.createRefs()
            // The first three references are used for titles and the last three for values.
            val (maxLengthRef, maxTotalRef, maxSumRef, minLengthRef, minWidthRef, minDiameterRef) = references

            // Only the index chooses references and alignment, so list order decides which column
            // a dimension lands in; index 2 and above all use maxSumRef and minDiameterRef.
            dimensions.forEachIndexed { index, dimension ->
                val titleRef = when(index) {
                    0 -> maxLengthRef
                    1 -> maxTotalRef
                    else -> maxSumRef
                }
                val valueRef = when(index) {
                    0 -> minLengthRef
                    1 -> minWidthRef
                    else -> minDiameterRef
                }

                // Index 0 is checked first, so a one-item list aligns Start, not End; with two
                // items index 1 is the last and aligns End, and with three the middle one gets
                // Center.
                val alignment = when{
                    index == 0 -> TextAlign.Start
                    index == dimensions.lastIndex -> TextAlign.End
                    else -> TextAlign.Center
                }

                Text(
                    text = dimension.title,
                    modifier = with(scope) {
                        Modifier.constrainAs(titleRef) {
                            when (titleRef) {
                                maxLengthRef -> {
                                    start.linkTo(parent.start)
                                }
                                maxTotalRef -> {
                                    // Linking both edges centers the middle title when there are
                                    // three columns; with only two it is the last column and is
                                    // pinned to the end alone. For example, size 2 puts it at the
                                    // right edge and size 3 centers it.
                                    if (dimensions.size > 2) start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }
                                maxSumRef -> {
                                    end.linkTo(parent.end)
                                }
                            }

                            top.linkTo(parent.top)
                        }
                    },
                    color = LocalColors.current.contentOnModalSecondary,
                    style = TextStyles.description,
                    textAlign = alignment
                )
                Text(
                    text = dimension.value,
                    modifier = with(scope) {
                        Modifier.constrainAs(valueRef) {
                            when (valueRef) {
                                minLengthRef -> {
                                    // Anchored to the first title's start rather than the parent,
                                    // so the value shares that title's left edge.
                                    start.linkTo(maxLengthRef.start)
                                }
                                minWidthRef -> {
                                    // Mirrors the title rule for index 1, so a value and its title
                                    // are centered or end-aligned together.
                                    if (dimensions.size > 2) start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }
                                minDiameterRef -> {
                                    end.linkTo(parent.end)
                                }
                            }

                            // Each value sits directly under the title chosen for the same index.
                            top.linkTo(titleRef.bottom)
                        }
                    },
                    color = LocalColors.current.contentOnModalPrimary,
                    style = TextStyles.bodyEmphasis,
                    textAlign = alignment
                )
            }
    }
}
