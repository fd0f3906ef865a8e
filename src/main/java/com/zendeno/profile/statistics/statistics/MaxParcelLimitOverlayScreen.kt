/*
 * Shows an overlay with two statistics (average pickup time and total weight), a tooltip pointing
 * at each, and a close label and description text that both call onCloseClicked. The first stat's
 * measured window x position drives the whole screen: while it is still 0 every element is
 * transparent and shifted 48dp, and once it is set the elements fade and slide into place. The
 * trailing spacer in the stat row measures its distance to the row's end, and the second tooltip
 * uses that distance to line up under the total weight stat. TooltipBox draws a 220dp bubble with
 * a tinted beak above or below it, and Beak places that beak horizontally by a fraction.
 */
package com.zendeno.profile.statistics.statistics

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.zendeNoAnimationEasing
import kotlin.math.abs

@Composable
fun MaxParcelLimitOverlayScreen(
    averagePickupTimeString: String,
    weightString: String,
    onCloseClicked: () -> Unit
) {
    val context = LocalContext.current
    // Left edge of the average pickup stat in dp; 0 doubles as "not yet measured", which every
    // animation target below checks.
    val xPosition: MutableState<Float> = remember { mutableStateOf(0f) }
    // Space from the start of the trailing spacer to the row's end in dp; it stays 0 until that
    // spacer has been laid out with a parent.
    val paddingEnd: MutableState<Float> = remember { mutableStateOf(0f) }

    // Both specs last 300ms and differ only in delay (200ms vs 400ms), so the second tooltip and
    // the description start moving 200ms after the close label and the first tooltip.
    val averageVisible = tween<Float>(300, 200, easing = zendeNoAnimationEasing)
    val totalVisible = tween<Float>(300, 400, easing = zendeNoAnimationEasing)

    // Everything stays hidden until the first stat has been positioned
    val pickupTimeAlpha by animateFloatAsState(targetValue = if (xPosition.value == 0f) 0f else 1f, averageVisible)
    val totalTimeAlpha by animateFloatAsState(targetValue = if (xPosition.value == 0f) 0f else 1f, totalVisible)

    // The 48dp offset is negated for the upper elements and applied as is to the lower ones, so
    // the top group slides down into place and the bottom group slides up.
    val totalBoxOffset by animateFloatAsState(targetValue = if (xPosition.value == 0f) 48f else 0f, totalVisible)
    val pickUpTimeBoxOffset by animateFloatAsState(targetValue = if (xPosition.value == 0f) 48f else 0f, averageVisible)

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Row(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.close),
                modifier = Modifier
                    .offset(y = (-pickUpTimeBoxOffset).dp)
                    .padding(16.dp)
                    .clickable { onCloseClicked() }
                    .alpha(pickupTimeAlpha),
                color = localColors.current.contentOnModalPrimary,
                style = TextStyles.subheading2
            )
        }
        // Start padding equals the stat's x position, so the tooltip's left edge lines up with the
        // stat's left edge. The beak at fraction 0.25 then sits about a quarter of the way across
        // and points down at the stat.
        TooltipBox(
            text = stringResource(R.string.profile_more_stats_overlay_average_tooltip),
            beakBottom = true,
            beakFraction = 0.25f,
            modifier = Modifier
                .offset(y = (-pickUpTimeBoxOffset).dp)
                .padding(start = xPosition.value.dp, top = 60.dp)
                .alpha(pickupTimeAlpha)
        )
        // The three weighted spacers split the leftover width equally, so the gaps before, between
        // and after the two stats are the same size.
        Row {
            Spacer(modifier = Modifier.weight(1f))
            StatTitleDescription(
                title = averagePickupTimeString,
                description = stringResource(R.string.profile_average_pickup),
                modifier = Modifier
                    .onGloballyPositioned { coords ->
                        // Pixels to dp, used as the start padding of the first tooltip
                        xPosition.value = coords.positionInWindow().x / context.resources.displayMetrics.density
                    }
                    .alpha(pickupTimeAlpha)
            )
            Spacer(modifier = Modifier.weight(1f))
            StatTitleDescription(
                title = weightString,
                description = stringResource(R.string.profile_total_weight),
                modifier = Modifier.alpha(totalTimeAlpha)
            )
            // Example: if the row is 1080px wide, the spacer starts at 900px and the density is
            // 2.625, the end padding is 180 / 2.625 ≈ 68.6dp, so the right edge of the second
            // tooltip meets the right edge of the total weight stat.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned { coords ->
                        val parent = coords.parentLayoutCoordinates
                        // Without a parent there is nothing to measure against, so the previous
                        // paddingEnd is kept.
                        if (parent == null) return@onGloballyPositioned
                        // Distance from this spacer to the row's end in dp, used as the end padding of the second tooltip
                        paddingEnd.value = (parent.size.width - coords.positionInParent().x) / context.resources.displayMetrics.density
                    }
            )
        }
        // Aligned to the end and padded by paddingEnd, this tooltip ends where the total weight
        // stat ends. Its beak is drawn on top, turned upward, at 0.8 of the width.
        TooltipBox(
            text = stringResource(R.string.profile_more_stats_overlay_total_tooltip),
            beakBottom = false,
            beakFraction = 0.8f,
            modifier = Modifier
                .offset(y = totalBoxOffset.dp)
                .padding(top = 32.dp, end = paddingEnd.value.dp)
                .align(Alignment.End)
                .alpha(totalTimeAlpha)
        )
        Spacer(modifier = Modifier.weight(1f))
        // The weighted spacer above pushes this text to the bottom, and navigationBarsPadding
        // keeps it clear of the system bar. Tapping it closes the overlay just as the close label
        // does.
        Text(
            text = stringResource(R.string.profile_more_stats_overlay_description),
            modifier = Modifier
                .offset(y = totalBoxOffset.dp)
                .padding(horizontal = 32.dp)
                .padding(bottom = 60.dp)
                .align(Alignment.CenterHorizontally)
                .navigationBarsPadding()
                .clickable { onCloseClicked() }
                .alpha(totalTimeAlpha),
            color = localColors.current.contentOnModalPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyEmphasis
        )
    }
}

/**
 * Centers the title above the description with an 8dp gap and 32dp of top padding. The caller's
 * modifier is applied before that padding, so a position measured through it includes the padding.
 */
@Composable
fun StatTitleDescription(
    modifier: Modifier,
    title: String,
    description: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(top = 32.dp)
            .padding(horizontal = 0.dp)
    ) {
        Text(
            text = title,
            color = localColors.current.contentOnModalPrimary,
            style = TextStyles.subheading1
        )
        Spacer(8.dp)
        Text(
            text = description,
            color = localColors.current.contentOnModalPrimary,
            style = TextStyles.description
        )
    }
}

/**
 * The outer column and the bubble are both fixed at 220dp. Exactly one beak is drawn: rotated 180
 * degrees above the bubble when beakBottom is false, or unrotated below it when true.
 */
@Composable
fun TooltipBox(
    modifier: Modifier,
    text: String,
    beakBottom: Boolean = true,
    beakFraction: Float
) {
    Column(modifier = modifier.width(220.dp)) {
        if (!beakBottom) Beak(Modifier.rotate(180f), fraction = beakFraction)
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(localColors.current.surfaceElevatedOnModal)
                .width(220.dp)
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                color = localColors.current.contentPrimary,
                style = TextStyles.description
            )
        }
        if (beakBottom) Beak(fraction = beakFraction)
    }
}

/**
 * Preview with the beak centered under the bubble.
 */
@Composable
@Preview
fun TooltipBoxPreviewBeakBottom() {
    TooltipBox(
        modifier = Modifier,
        text = stringResource(id = R.string.profile_more_stats_overlay_average_tooltip),
        beakBottom = true,
        beakFraction = 0.5f
    )
}

/**
 * Preview with the beak on top, about 30% of the way across.
 */
@Composable
@Preview
fun TooltipBoxPreviewBeakTop() {
    TooltipBox(
        modifier = Modifier,
        text = stringResource(id = R.string.profile_more_stats_overlay_average_tooltip),
        beakBottom = false,
        beakFraction = 0.3f
    )
}

/**
 * The passed modifier goes only to the image, so a rotation turns the beak, not the full-width
 * row. The two spacers share the width left over after the image in the ratio fraction to 1 -
 * fraction. For example, 0.25 gives a 1:3 split, so the left gap is a quarter of the leftover
 * width. A fraction of exactly 0 or 1 makes one weight zero, which Compose rejects.
 */
@Composable
private fun Beak(modifier: Modifier = Modifier, fraction: Float) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.weight(fraction))
        Image(
            painter = painterResource(id = com.zendeno.profile.statistics.R.drawable.graphics_beak),
            contentDescription = null,
            modifier = modifier,
            colorFilter = ColorFilter.tint(localColors.current.surfaceElevatedOnModal)
        )
        Spacer(modifier = Modifier.weight(abs(1 - fraction)))
    }
}
