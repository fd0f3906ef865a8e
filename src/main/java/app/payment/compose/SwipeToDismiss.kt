/*
 * Builds a list-item wrapper whose foreground slides left or right to reveal a destructive
 * background with a delete label, and tapping the revealed background runs a caller callback.
 * SwipeToDismiss owns the swipe state and anchors. DeleteBackground measures its label and reports
 * that width back, so the swipe distance fits the label. The foreground's measured height is fed
 * back in turn to size the background and the tap-to-close overlay. Both sizes start at zero and
 * settle after the first layout pass.
 */
package app.payment.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * A reusable composable that shows a delete background behind a swipeable list item.
 *
 * @param dismissContent The composable representing the content of the list item.
 */
@Composable
fun SwipeToDismiss(
    dismissContent: @Composable BoxScope.() -> Unit,
    onSwipeActionClicked: () -> Unit
) {
    // Despite its name, this holds the foreground content's measured height in pixels. Converted
    // to dp, it sizes the background and the overlay, so both stay zero-height until the first
    // layout.
    val backgroundWidth = remember { mutableIntStateOf(0) }
    val backgroundWidthDp = with(LocalDensity.current) {
        backgroundWidth.intValue.toDp()
    }

    // State values: 0 is resting, 1 is swiped right and -1 is swiped left, matching the anchor map
    // below.
    val swipeState = rememberSwipeableState(0)

    val swipeWidth = remember { mutableIntStateOf(0) }

    // At least one pixel so the swiped anchors never collide with the resting anchor
    val swipeWidthAnchor = swipeWidth.intValue.toFloat().coerceAtLeast(1f)
    // Example: a 100 px label at density 2 gives swipeWidth 164, so the anchors sit at 0, +164 and
    // -164. With the 0.5 fractional threshold, releasing past about 82 px settles the item on the
    // open anchor.
    val anchors = mapOf(
        0f to 0,
        swipeWidthAnchor to 1,
        -swipeWidthAnchor to -1
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .swipeable(
                state = swipeState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(0.5f) }
            )
    ) {
        // It is drawn first, so it sits beneath the foreground. Each reported label width updates
        // swipeWidth, which rebuilds the anchors on recomposition.
        DeleteBackground(
            modifier = Modifier.height(backgroundWidthDp),
            swipeState = swipeState,
            onSizeChanged = { swipeWidth.intValue = it },
            onSwipeActionClicked = onSwipeActionClicked
        )

        // Swipeable foreground content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    backgroundWidth.intValue = coordinates.size.height
                }
                .offset { IntOffset(swipeState.offset.value.roundToInt(), 0) }
        ) {
            dismissContent()

            // While open, a transparent clickable box covers the content, so a tap animates it
            // back to 0. The coroutine scope is needed because animateTo suspends.
            if (swipeState.currentValue != 0) {
                val scope = rememberCoroutineScope()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(backgroundWidthDp)
                        .clickable {
                            scope.launch { swipeState.animateTo(0) }
                        }
                )
            }
        }
    }
}

@Composable
private fun DeleteBackground(
    modifier: Modifier = Modifier,
    swipeState: SwipeableState<Int>,
    onSizeChanged: (Int) -> Unit,
    onSwipeActionClicked: () -> Unit
) {
    // The 16 dp per side equals the outer 8 dp plus the Text's 8 dp padding. It is truncated
    // before doubling: at density 2.625, 16 dp becomes 42 px, so 84.
    val paddingPx = with(LocalDensity.current) {
        16.dp.toPx().toInt() * 2
    }

    val alignment = remember { mutableStateOf(Alignment.CenterStart) }
    val isSwipingLeft = swipeState.offset.value < 0f

    // Keyed on direction, this reruns only when the offset's sign flips. Swiping left puts the
    // label at the end side, where the content uncovers it; an offset of 0 counts as not left.
    LaunchedEffect(isSwipingLeft) {
        alignment.value = if (swipeState.offset.value < 0f) {
            Alignment.CenterEnd
        } else {
            Alignment.CenterStart
        }
    }

    val colors = LocalAppColors.current

    // The whole background box is clickable and forwards taps to onSwipeActionClicked.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable { onSwipeActionClicked() }
            .background(colors.destructive)
            .padding(
                horizontal = 8.dp,
                vertical = 8.dp,
            ),
        contentAlignment = alignment.value,
    ) {
        // The width is re-reported on every layout, so a change in text size also moves the swipe
        // anchors.
        Text(
            text = stringResource(StringIds.general_delete_action),
            modifier = Modifier
                .padding(8.dp)
                .onGloballyPositioned { coordinates ->
                    onSizeChanged(coordinates.size.width + paddingPx)
                },
            color = colors.onDestructive,
            style = TypographyDefaults.bodyMedium.withCappedFontScale(),
            textAlign = TextAlign.Center,
        )
    }
}
