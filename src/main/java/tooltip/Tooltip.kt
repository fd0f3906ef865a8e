/*
 * Draws a dismissible speech-bubble tooltip at an anchor point, and provides two helpers that
 * compute such a point from a Compose layout or an Android View. A TooltipState supplies the
 * anchor, header, body, arrowAlignment and isVisible flag. During layout the bubble writes its
 * measured width into a float state, and the offset lambda reads it back, so the bubble moves into
 * place once its size is known. Dismissal goes out through onDismiss, either from the close button
 * or from a tap anywhere on the full-size overlay while the tooltip is visible.
 */
package tooltip

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.resources2.StringIds
import app.ui.compose.IconRes
import app.ui.compose.AppIconButton
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import com.zendeno.common.views.DrawableIds
import kotlin.math.roundToInt

@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
    state: TooltipState,
    onDismiss: () -> Unit,
) {
    // Holds the bubble Surface's measured width in pixels. The value 0 means not yet measured, and
    // in that case the offset falls back to the raw anchor X.
    val arrowSpaceWidth = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    // Rounded to whole pixels because the slide transitions work with an Int offset.
    val marginInPx = with(density) { 4.dp.toPx() }.roundToInt()
    val arrowHeight = with(density) { 8.dp.toPx() }
    // Offsets the bubble from the anchor, using the measured bubble width once it is known.
    val constraints = remember(arrowSpaceWidth, state, arrowHeight) {
        // The lambda reads the width state during placement, so a new measurement moves the bubble
        // without rebuilding this remembered modifier. Example with arrowHeight 16px, anchor (600,
        // 300) and width 400: x = 600 - 400 + 16 = 216 and y = 300 - 16 = 284, so the bubble spans
        // 216 to 616 horizontally.
        Modifier.zIndex(1f).offset {
            val offsetX = state.anchorX - arrowSpaceWidth.floatValue + (arrowHeight)
            val offsetY = state.anchorY - arrowHeight
            IntOffset(
                x = if (arrowSpaceWidth.floatValue > 0) offsetX.roundToInt() else state.anchorX
                    .roundToInt(),
                y = offsetY.roundToInt()
            )
        }
    }

    // Tap handling is attached only while the tooltip is visible, so a hidden tooltip does not
    // turn taps into onDismiss calls.
    val sideEffectOnTapModifier = if (!state.isVisible) {
        Modifier
    } else {
        Modifier
            .pointerInput(Unit) { detectTapGestures(onTap = { onDismiss() }) }
    }

    // An anchor coordinate of zero or below counts as unset, which keeps the bubble hidden even
    // when isVisible is true.
    val isVisibleTooltip = state.isVisible && state.anchorX > 0 && state.anchorY > 0
    val animationTime = 300
    // Both specs share the 300ms duration and the easing so that fade and slide run in step. Two
    // specs are needed because the slide animates an IntOffset rather than a Float.
    val duration = tween<Float>(durationMillis = animationTime, easing = CubicBezierEasing(0.8f, 0f, 0.1f, 1f ))
    val slideDuration = tween<IntOffset>(durationMillis = animationTime, easing = CubicBezierEasing(0.8f, 0f, 0.1f, 1f ))
    Box(
        Modifier
            .fillMaxSize()
            .focusable()
            .semantics {
                // Exposes header and body as one description on the overlay. For example, header
                // "Tip" and body "Swipe left" are read as "Tip Swipe left".
                contentDescription = state.header.plus(" ").plus(state.body)
            }
            .then(sideEffectOnTapModifier), contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = constraints,
            color = Color.Transparent,
            elevation = 0.dp,
        ) {
            // On enter, the bubble fades in while sliding from marginInPx on the right back to its
            // place, and on exit it does the reverse. The offset lambdas ignore the full width
            // they receive and always return the fixed 4dp margin.
            AnimatedVisibility(
                visible = isVisibleTooltip,
                enter = fadeIn(animationSpec = duration, initialAlpha = 0f) +
                        slideInHorizontally(
                            animationSpec = slideDuration
                        ) { marginInPx },
                exit = fadeOut(animationSpec = duration, targetAlpha = 0f) +
                        slideOutHorizontally(
                            animationSpec = slideDuration
                        ) { marginInPx },
            ) {
                Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                    // The arrow is decorative: its semantics are cleared so screen readers skip
                    // it, and it is tinted with the bubble colour so it reads as part of the
                    // bubble.
                    Icon(
                        painter = painterResource(IconRes.ic_arrow_tooltip),
                        contentDescription = "",
                        modifier = Modifier
                            .align(state.arrowAlignment)
                            .clearAndSetSemantics {},
                        tint = ThemeColors.schemeLazy.current.bubbleBackground,
                    )

                    // The width reported here feeds the offset above. The top padding sits in the
                    // Surface's modifier ahead of its background, so it leaves an 11dp uncoloured
                    // band above the bubble where the arrow can show.
                    Surface(
                        modifier = modifier
                            .widthIn(max = 280.dp)
                            .onGloballyPositioned { coordinates ->
                                arrowSpaceWidth.floatValue = coordinates.size.width.toFloat()
                            }
                            .padding(top = 11.dp),
                            shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 2.dp,
                            bottomEnd = 8.dp,
                            bottomStart = 8.dp
                        ),
                        color = ThemeColors.schemeLazy.current.bubbleBackground,
                        elevation = 0.dp,
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            // The end padding keeps the header clear of the close button pinned at
                            // the top-end corner.
                            Text(
                                text = state.header,
                                modifier = Modifier
                                    .padding(end = 24.dp)
                                    .semantics { heading() },
                                color = ThemeColors.schemeLazy.current.primaryText,
                                style = TypographyDefaults.bodyMedium
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = state.body,
                                color = ThemeColors.schemeLazy.current.primaryText,
                                style = TypographyDefaults.bodySmall
                            )
                        }

                        // Calls onDismiss directly, the same callback that a tap on the overlay
                        // triggers.
                        AppIconButton(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(4.dp),
                            painter = painterResource(id = DrawableIds.ic_cross_small),
                            contentDescription = stringResource(StringIds.general_close_vo),
                            iconTint = ThemeColors.schemeLazy.current.secondaryText,
                            onClick = onDismiss
                        )
                    }
                }
            }
        }

    }
}

// Anchor point: the window position shifted right by the width / 1.2 and down by the height.
fun getAnchorPosition(coordinates: LayoutCoordinates): Pair<Float, Float> {
    // localToWindow(Offset.Zero) gives the layout's top-left corner in window coordinates.
    // Example: corner (10, 100) and size 120x40 give (10 + 100, 100 + 40) = (110, 140).
    val configCentre = coordinates.localToWindow(Offset.Zero)
    val configSize = coordinates.size

    return (configCentre.x + configSize.width / 1.2f) to
        (configCentre.y + configSize.height)
}

// Anchor point: the horizontal centre of the view's bottom edge on screen.
fun getViewAnchor(view: View): Pair<Float, Float> {
    val location = IntArray(2)
    // Fills location with the view's left and top in screen coordinates, unlike the window
    // coordinates used above. Example: location (40, 200) and size 100x48 give (90, 248).
    view.getLocationOnScreen(location)

    return (location[0] + view.width / 2.0f) to
        (location[1] + view.height/1.0f)
}
