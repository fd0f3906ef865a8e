/*
 * Draws a pill-shaped segmented tab bar with a highlight pill that slides behind a row of
 * equal-width tab labels. The three SegmentController overloads take different pager states: an
 * accompanist PagerState, a SegmentControllerPagerState, and a Compose foundation PagerState. Each
 * one splits the width it measures evenly among the tabs. It places SegmentControllerTabIndicator
 * at a page position multiplied by that width, then lays the tabs over it in a Row. Both tab
 * composables turn off clicking while selected, so tapping the current tab does nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.launch

/**
 * Overload for the accompanist pager. The indicator follows currentPage plus currentPageOffset, so
 * it moves smoothly during a swipe. For example, page 1 with offset 0.5 and a tabWidth of 100dp
 * gives an offset of 150dp. The highlighted label follows targetPage, so it switches to the
 * destination tab before the scroll ends. A click only reports the index; scrolling the pager is
 * up to the caller.
 */
@Composable
fun SegmentController(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    pagerState: PagerState,
    onTabClicked: (Int) -> Unit,
    contentColor: Color = LocalColors.current.contentAccent,
    backgroundColor: Color = LocalColors.current.buttonTabInactive,
    indicatorColor: Color = LocalColors.current.buttonTabActive
) {
    // The 16dp horizontal padding is applied before the content is measured, so maxWidth is
    // already reduced by 32dp. On a 360dp-wide screen with 3 tabs, tabWidth is 328/3, about
    // 109.3dp.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 16.dp)
            .background(
                color = backgroundColor,
                RoundedCornerShape(48.dp)
            )
    ) {
        // used for calculating sizes of various components in response to the screen width
        val tabWidth = maxWidth / tabs.size

        // how much the indicator should offset based on size and selected tab
        val indicatorOffset =
            (pagerState.currentPage + pagerState.currentPageOffset) * tabWidth
        // first create the indicator because we want tabs clickable
        SegmentControllerTabIndicator(
            width = tabWidth,
            offset = indicatorOffset,
            color = indicatorColor
        )

        Row(modifier = Modifier.fillMaxWidth()) {
            tabs.forEachIndexed { index, s ->
                SegmentControllerTab(
                    modifier = Modifier.weight(1f),
                    selected = pagerState.targetPage == index,
                    text = s,
                    unselectedColor = contentColor,
                    onClick = {
                        onTabClicked(index)
                    }
                )
            }
        }
    }
}

/**
 * Overload with no real pager: this composable reads and writes targetPage and currentPage itself.
 * A click first calls the optional onTabClicked and then sets targetPage. That restarts the slide
 * animation, and currentPage only takes the new value once the indicator has stopped moving.
 */
@Composable
fun SegmentController(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    pagerState: SegmentControllerPagerState,
    onTabClicked: ((Int) -> Unit)? = null,
    contentColor: Color = LocalColors.current.contentAccent,
    backgroundColor: Color = LocalColors.current.buttonTabInactive,
    indicatorColor: Color = LocalColors.current.buttonTabActive
) {
    val coroutineScope = rememberCoroutineScope()
    // Holds the indicator position in tab units, where 0f is the first tab. It survives
    // recomposition. While an animation runs, the indicator's offset uses this value; otherwise it
    // uses targetPage directly.
    val indicatorAnimatable = remember {
        Animatable(0f)
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 16.dp)
            .background(
                color = backgroundColor,
                RoundedCornerShape(48.dp)
            )
    ) {
        // used for calculating sizes of various components in response to the screen width
        val tabWidth = maxWidth / tabs.size

        // Keyed on targetPage, so each new selection animates toward it. Going from tab 0 to tab 2
        // runs the value from 0f to 2f, which moves the indicator from 0 to 2 × tabWidth. A new
        // animateTo on the same Animatable interrupts one still in progress.
        LaunchedEffect(pagerState.targetPage) {
            coroutineScope.launch {
                indicatorAnimatable.animateTo(pagerState.targetPage.toFloat())
            }
        }

        // Runs again every time the animation starts or stops. When it stops, targetPage is copied
        // into currentPage, so currentPage lags behind the click until the indicator arrives.
        LaunchedEffect(indicatorAnimatable.isRunning) {
            if (!indicatorAnimatable.isRunning) {
                pagerState.currentPage = pagerState.targetPage
            }
        }

        // first create the indicator because we want tabs clickable
        SegmentControllerTabIndicator(
            width = tabWidth,
            offset = (if (indicatorAnimatable.isRunning) indicatorAnimatable.value else pagerState.targetPage.toFloat()) * tabWidth,
            color = indicatorColor
        )

        Row(modifier = Modifier.fillMaxWidth()) {
            tabs.forEachIndexed { index, s ->
                SegmentControllerTab(
                    modifier = Modifier.weight(1f),
                    selected = pagerState.targetPage == index,
                    text = s,
                    unselectedColor = contentColor,
                    onClick = {
                        onTabClicked?.invoke(index)
                        pagerState.targetPage = index
                    }
                )
            }
        }
    }
}

/**
 * Overload for the foundation pager. The offset uses currentPageOffsetFraction, and the highlight
 * follows currentPage rather than targetPage, so the label switches when the pager's current page
 * changes. A 4dp shadow is drawn under the background. Tabs cross-fade their label, with a
 * separate selectedContentColor.
 */
@Composable
fun SegmentController(
    modifier: Modifier = Modifier,
    tabTitles: List<String>,
    pagerState: androidx.compose.foundation.pager.PagerState,
    onTabClicked: (index: Int) -> Unit,
    contentColor: Color = LocalColors.current.contentAccent,
    backgroundColor: Color = LocalColors.current.buttonTabInactive,
    indicatorColor: Color = LocalColors.current.buttonTabActive,
    selectedContentColor: Color = LocalColors.current.contentAccent,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 16.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(48.dp)
            )
            .background(
                color = backgroundColor,
                RoundedCornerShape(48.dp)
            )
    ) {
        // used for calculating sizes of various components in response to the screen width
        val tabWidth = maxWidth / tabTitles.size

        // how much the indicator should offset based on size and selected tab
        val indicatorOffset = (pagerState.currentPage + pagerState.currentPageOffsetFraction) * tabWidth

        // first create the indicator because we want tabs clickable
        SegmentControllerTabIndicator(
            modifier = Modifier,
            width = tabWidth,
            offset = indicatorOffset,
            color = indicatorColor
        )

        Row(modifier = Modifier.fillMaxWidth()) {
            tabTitles.forEachIndexed { index, s ->
                CrossFadingSegmentControllerTab(
                    modifier = Modifier.weight(1f),
                    selected = pagerState.currentPage == index,
                    text = s,
                    unselectedColor = contentColor,
                    selectedColor = selectedContentColor,
                    onClick = { onTabClicked(index) }
                )
            }
        }
    }
}

/**
 * Like SegmentControllerTab, but the label cross-fades for 100 ms whenever selected changes. The
 * Crossfade lambda's selected parameter shadows the function parameter, so each faded copy picks
 * its color from its own state. The font size is fixed at 14 and ignores the user's font scale.
 */
@Composable
private fun CrossFadingSegmentControllerTab(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    unselectedColor: Color,
    selectedColor: Color = unselectedColor,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(4.dp)
            .clip(RoundedCornerShape(48.dp))
            .clickable(
                indication = null,
                interactionSource = MutableInteractionSource(),
                enabled = !selected,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Crossfade(
            targetState = selected,
            animationSpec = tween(100),
            label = ""
        ) { selected ->
            Text(
                text = text,
                color = if (selected) selectedColor else unselectedColor,
                fontSize = 14.nonScaledSp,
                overflow = TextOverflow.Ellipsis,
                style = TextStyles.buttonLabel,
            )
        }
    }
}

// font size in sp that ignores the user's font scale setting
val Int.nonScaledSp: TextUnit
    /**
     * Divides by fontScale so that, once Compose scales sp back up, the text keeps the same size.
     * For example, 14 with a fontScale of 1.3 gives about 10.77sp, which renders like 14sp at
     * scale 1.
     */
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp

/**
 * Plain tab. It fills its weighted share of the row, and its 4dp inset matches the indicator's, so
 * the label sits centred on the pill. The indication is null, so no ripple appears on press.
 */
@Composable
private fun SegmentControllerTab(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    unselectedColor: Color,
    selectedColor: Color = unselectedColor,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(4.dp)
            .clip(RoundedCornerShape(48.dp))
            .clickable(
                indication = null,
                interactionSource = MutableInteractionSource(),
                enabled = !selected,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) selectedColor else unselectedColor,
            overflow = TextOverflow.Ellipsis,
            style = TextStyles.buttonLabel,
        )
    }
}

/**
 * Shifts a full-height box right by offset and makes it exactly one tab wide. The 4dp padding
 * inside the box matches the tabs' inset, so the pill lines up with the tab drawn on top of it.
 */
@Composable
private fun SegmentControllerTabIndicator(
    modifier: Modifier = Modifier,
    width: Dp,
    offset: Dp,
    color: Color
) {
    Box(
        modifier = modifier
            .offset(offset)
            .width(width)
            .height(40.dp)
            .padding(4.dp)
            .background(
                color,
                RoundedCornerShape(48.dp)
            )
    )
}
