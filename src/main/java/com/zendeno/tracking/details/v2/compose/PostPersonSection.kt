/*
 * Draws a parcel-size comparison: a person figure, a box drawn from the parcel's height, width and
 * depth, and dashed height markers, all laid over a cropped background image. PostPersonSection
 * measures its available width and passes it with the parcel and theme to getPostPersonItem, which
 * supplies the drawable resources, arm rotation and box sizes in Dp. The person and the box sit in
 * one centred row that aligns on the bottom edge, so both stand on the same baseline. The height
 * thresholds in centimetres decide which decorations and label layouts are drawn.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TextStyles

import kotlin.math.roundToInt

@Composable
fun DashedDivider(
    modifier: Modifier,
    color: Color = LocalColors.current.dividerPrimary,
    strokeWidth: Dp = 2.dp,
    phase: Float = 10f,
    intervals: FloatArray = floatArrayOf(10f, 10f),
) {
    // Draws the outline of a square-cornered rectangle with a dashed stroke; with intervals 10f
    // and 10f, dashes and gaps are each 10 px long, and phase shifts where the first dash starts.
    // When the modifier gives no height, the outline collapses into a single dashed line.
    Canvas(modifier) {
        val stroke = strokeWidth.toPx()
        drawRoundRect(
            color,
            style = Stroke(
                width = stroke,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = intervals,
                    phase = phase,
                ),
            ),
        )
    }
}

@Composable
internal fun PostPersonSection(
    boxItem: TrackingDetailsSection.PostPerson,
    appTheme: ZendeNoAppTheme,
) {
    // Nothing here sets the Column's position, so it is stacked over the background Image and is
    // not placed below it.
    BoxWithConstraints(modifier = Modifier
        .fillMaxWidth()
        .background(LocalColors.current.surfaceTertiary)) {
        // maxWidth is in pixels, not Dp, so getPostPersonItem receives a raw pixel count.
        val screenWidth = constraints.maxWidth

        val postPersonItem = getPostPersonItem(boxItem, screenWidth, appTheme)

        Image(
            painter = painterResource(postPersonItem.postPersonBackgroundRes),
            contentDescription = "Post person background",
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    HeightPersonLabel()
                    FullPersonImage(postPersonItem.frontArmRes, postPersonItem.torsosRes, postPersonItem.armRotation)
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // This call has four positional arguments, so it resolves to the private Box
                    // below and not to the foundation layout.
                    Box(postPersonItem.boxWidthDp, postPersonItem.boxHeightDp, postPersonItem.boxDepthDp, boxItem)
                    HeightBoxLabel(postPersonItem.boxHeightDp, boxItem)
                }
            }
            Divider(16.dp)
        }
    }
}

@Composable
private fun Box(
    boxWidthDp: Dp,
    boxHeightDp: Dp,
    boxDepthDp: Dp,
    boxItem: TrackingDetailsSection.PostPerson,
) {
    Box(
        modifier = Modifier
            .padding(start = 5.dp)
            .size(boxWidthDp, boxHeightDp),
    ) {
        // Shadow side, offset from the front face by the box depth
        if (boxItem.depth.valueInCm >= 5.0) {
            Spacer(
                modifier = Modifier
                    .padding(end = boxDepthDp)
                    .background(LocalColors.current.postPersonBoxShadow, RoundedCornerShape(4.dp))
                    .fillMaxSize(),
            )
        }

        Box(
            modifier = Modifier
                .padding(start = boxDepthDp)
                .background(LocalColors.current.postPersonBoxFront, RoundedCornerShape(4.dp))
                .fillMaxSize(),
        ) {
            // The small label strip is drawn only on boxes at least 15 cm wide.
            if (boxItem.width.valueInCm >= 15.0) {
                Spacer(
                    modifier = Modifier
                        .padding(start = 6.dp, bottom = 6.dp)
                        .background(LocalColors.current.postPersonBoxLabel, RoundedCornerShape(4.dp))
                        .size(12.dp, 6.dp)
                        .align(Alignment.BottomStart),
                )
            }
        }
    }
}

@Composable
private fun FullPersonImage(
    frontArmRes: Int,
    torsosRes: Int,
    armRotation: Float,
) {
    Box {
        // The arm is drawn first, so the torso covers it. rotate turns the arm around its own
        // centre by armRotation degrees.
        Image(
            painter = painterResource(frontArmRes),
            contentDescription = null,
            modifier = Modifier.rotate(armRotation),
            contentScale = ContentScale.FillWidth,
        )
        Image(
            painter = painterResource(torsosRes),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun HeightBoxLabel(
    boxHeightDp: Dp,
    boxItem: TrackingDetailsSection.PostPerson,
) {
    // The minimum height keeps the column at least as tall as the box. The parent row aligns on
    // the bottom edge, so content at the top of the column lines up with the box's top.
    Column(
        modifier = Modifier
            .padding(start = 16.dp)
            .defaultMinSize(minHeight = boxHeightDp),
        horizontalAlignment = Alignment.End,
    ) {
        // Tall boxes get the marker line above the label, short ones below it
        if (boxItem.height.valueInCm >= 30.0) {
            DashedDivider(Modifier.width(60.dp))
        }
        Text(
            text = "${boxItem.height.valueInCm.roundToInt()} cm",
            modifier = Modifier.padding(vertical = 4.dp),
            color = LocalColors.current.contentOnTertiarySurface,
            style = TextStyles.bodyEmphasis,
        )
        if (boxItem.height.valueInCm < 30.0) {
            DashedDivider(Modifier.width(60.dp))
            // The spacer lifts the dashed line by the box height above the shared bottom edge, so
            // on short boxes the line still marks the box top and the text sits above it.
            Spacer(modifier = Modifier.height(boxHeightDp))
        }
    }
}

@Composable
private fun HeightPersonLabel() {
    Column(
        modifier = Modifier.padding(start = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The person's height is fixed at 170 cm, not taken from the parcel. Its marker sits at
        // the top because the enclosing row aligns on the top edge.
        DashedDivider(Modifier.width(60.dp))
        Text(
            text = "170 cm",
            modifier = Modifier.padding(vertical = 4.dp),
            color = LocalColors.current.contentOnTertiarySurface,
            style = TextStyles.bodyEmphasis,
        )
    }
}

@Preview
@Composable
private fun PostPersonPreview() {
    ZendeNoTheme {
        // These values exercise three branches: height 25 is under 30, so the line goes below the
        // label; width 20 draws the label strip; depth 14 draws the shadow.
        PostPersonSection(
            boxItem = TrackingDetailsSection.PostPerson(
                height = Length9(25.0, "CM"),
                width = Length9(20.0, "CM"),
                depth = Length9(14.0, "CM"),
            ),
            appTheme = ZendeNoAppTheme.ZendeNo,
        )
    }
}
