/*
 * Shows caller content in a row that can be swiped sideways to reveal a delete action underneath.
 * The background measures its label and reports a width through onWidth, and that width becomes
 * the swipe anchor distance. The foreground reports its measured height, which sizes both the
 * background and a tap-catching overlay. A swipe settles at 0 or at plus or minus that width.
 * Tapping the revealed action calls onSwipeActionClicked, and tapping the shifted content animates
 * it back to rest.
 */
package com.zendeno.ost.common.compose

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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ZendeNoSwipeToDismiss(
    dismissContent: @Composable BoxScope.() -> Unit,
    onSwipeActionClicked: () -> Unit,
) {
    // The state holds the anchor keys: 0 at rest, 1 swiped right and -1 swiped left.
    val state = rememberSwipeableState(initialValue = 0)
    var height by remember { mutableIntStateOf(0) }
    val heightDp = with(LocalDensity.current) { height.toDp() }
    var width by remember { mutableIntStateOf(0) }
    // Anchors at rest and at the measured width of the delete action on either side
    val anchors = with(width.toFloat().coerceAtLeast(1f)) {
        // Before the label has been measured, width is 0. The coercion then puts the anchors at 0,
        // 1 and -1 px, so they don't all sit at 0.
        mapOf(0f to 0, this to 1, -this to -1)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .swipeable(
                state = state,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                reverseDirection = false,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
            ),
    ) {
        // It is placed first, so the content Box below draws over it. On the first frame its
        // height is 0 dp, until the content reports its height.
        SwipeToDismissDeleteBackground(
            modifier = Modifier.height(heightDp),
            state = state,
            onWidth = { width = it },
            onClick = onSwipeActionClicked,
        )

        // The offset lambda reads state.offset during placement, so dragging moves the content
        // without recomposing it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { height = it.size.height }
                .offset { IntOffset(state.offset.value.roundToInt(), 0) },
        ) {
            dismissContent()

            // When the row is open, this overlay sits above the content and takes its taps. A tap
            // closes the row instead of reaching dismissContent.
            if (state.currentValue != 0) {
                // A scope is needed because animateTo suspends and the click handler is not a
                // coroutine.
                val scope = rememberCoroutineScope()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(heightDp)
                        .clickable {
                            scope.launch {
                                state.animateTo(0)
                            }
                        },
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwipeToDismissDeleteBackground(
    modifier: Modifier = Modifier,
    state: SwipeableState<Int>,
    onWidth: (Int) -> Unit,
    onClick: () -> Unit,
) {
    val contentPaddingSizeDp = 16.dp
    val buttonPaddingSizeDp = 8.dp
    // Content padding on both sides, truncated to whole pixels before doubling. At density 2.0
    // this gives 32 * 2 = 64 px.
    val paddingSize = with(LocalDensity.current) { contentPaddingSizeDp.toPx() }.toInt() * 2
    val alignment = remember { mutableStateOf(Alignment.CenterStart) }
    val isSwipedLeft = state.offset.value < 0f

    // The effect is keyed on swipe direction, so it reruns only when the sign of the offset flips.
    LaunchedEffect(isSwipedLeft) {
        // Swiping left uncovers the right edge, so the label is aligned to the end. Otherwise it
        // is aligned to the start.
        alignment.value = if (state.offset.value < 0f) Alignment.CenterEnd else Alignment.CenterStart
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable { onClick() }
            .background(LocalColors.current.contentAlert)
            .padding(horizontal = buttonPaddingSizeDp, vertical = buttonPaddingSizeDp),
        contentAlignment = alignment.value,
    ) {
        Text(
            text = stringResource(R.string.general_delete_action),
            modifier = Modifier
                .padding(buttonPaddingSizeDp)
                .onGloballyPositioned {
                    // The reported width is the label width plus paddingSize. For a 100 px label
                    // at density 2.0, the anchors land at plus or minus 164 px.
                    onWidth(it.size.width + paddingSize)
                },
            color = LocalColors.current.contentOnPrimarySurface,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyEmphasis,
        )
    }
}
