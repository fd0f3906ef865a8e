/*
 * Draws a small circular status badge for a delivery whose content depends on the image state: a
 * spinner while downloading, a tinted placeholder icon when unauthorized, an empty tertiary circle
 * on error, or the first downloaded image file. Every non-downloading state is wrapped in a shared
 * fading container. A remembered flag records that a download was seen, so the image fades in over
 * 300 ms only after a spinner was shown. Otherwise it appears at once.
 */
package com.zendeno.tracking.list.v2.view.list.items

import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendeno.common.views.R
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBar

@Composable
fun OptionalImageWithLoadingIndicator(
    color: Color,
    imageState: DeliveryImageState
) {
    // Remembered across recompositions and never reset to false. If the first state shown is
    // Downloading, a later state fades in over 300 ms. If the badge first composes with a finished
    // state, the fade lasts 0 ms.
    var downloadingImageState by remember { mutableStateOf(false) }
    // Only an exact match with the delivered status color picks the positive surface. Any other
    // color, including other statuses, falls back to the warning surface.
    val backgroundColor = if (color == LocalColors.current.parcelStatusDelivered) {
        LocalColors.current.surfacePositive
    } else {
        LocalColors.current.surfaceContentWarning
    }

    when (imageState) {
        DeliveryImageState.Downloading -> {
            // This state write happens during composition. It is read by whichever FadingImage
            // branch composes next.
            downloadingImageState = true
            ImageDownloadingProgressIndicator(backgroundColor = backgroundColor, progressColor = color)
        }

        is DeliveryImageState.Unauthorized -> {
            FadingImage(backgroundColor = backgroundColor, animate = downloadingImageState) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_image),
                    contentDescription = "Status image",
                    modifier = Modifier
                        .size(18.dp)
                        .background(backgroundColor),
                    tint = color,
                )
            }
        }

        is DeliveryImageState.Error -> {
            // Ignores the status color and shows only the tertiary-colored ring with no content.
            FadingImage(backgroundColor = LocalColors.current.surfaceTertiary, downloadingImageState) {}
        }

        is DeliveryImageState.Images -> {
            FadingImage(backgroundColor = backgroundColor, downloadingImageState) {
                // Decodes on every recomposition of this lambda; throws if the list is empty, and
                // leaves the ring empty if decodeFile returns null for an unreadable path.
                val bitmap = BitmapFactory.decodeFile(imageState.images.first())
                if (bitmap != null) Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .zIndex(1f)
                        .size(40.dp)
                        .clip(CircleShape),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Composable
private fun FadingImage(backgroundColor: Color, animate: Boolean, content: @Composable BoxScope.() -> Unit) {
    // Starts false and is flipped after the first composition, so the enter animation actually
    // runs. Each when-branch is a separate call site with its own state, so switching branches
    // fades in again.
    var isVisible by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        isVisible = true
    }

    // Padding sits before size, so the box takes 48 dp wide by 52 dp tall: a 4 dp top gap above a
    // 48 dp circle. The 4 dp border leaves the 40 dp inner area that the decoded image fills.
    Box(
        modifier = Modifier
            .zIndex(1f)
            .padding(top = 4.dp)
            .size(48.dp)
            .offset(x = 8.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .border(4.dp, LocalColors.current.backgroundPrimary, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The tween takes its duration (300 or 0 ms), then a 0 ms delay, then the easing.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.zIndex(1f),
            enter = fadeIn(
                TweenSpec(
                    if (animate) 300 else 0,
                    0,
                    FastOutLinearInEasing
                )
            ),
        ) {
            content()
        }
    }
}

@Composable
private fun ImageDownloadingProgressIndicator(backgroundColor: Color, progressColor: Color) {
    // 52 dp minus the 4 dp top padding leaves a 48 dp square. The spinner badge therefore lines up
    // with the FadingImage circle it is replaced by.
    val progressIndicatorModifier = Modifier
        .zIndex(1f)
        .height(52.dp)
        .width(48.dp)
    Box(
        modifier = progressIndicatorModifier
            .padding(top = 4.dp)
            .offset(x = 8.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .border(4.dp, LocalColors.current.backgroundPrimary, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The inner box wraps the 28 dp progress bar, which is centered inside it.
        Box(
            modifier = Modifier
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            ZendeNoProgressBar(
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.Center),
                color = progressColor
            )
        }
    }
}
