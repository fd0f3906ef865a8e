/*
 * Draws a rounded segmented tab bar in two variants: one driven by an IntPairState whose second
 * value is the selected index and whose first value catches up once the indicator animation ends,
 * and one driven by a Compose PagerState that follows swipes continuously. Both split the padded
 * width evenly among the tabs and draw a sliding indicator pill under a Row of tab labels. Each
 * tab gets an accessibility description from describeTab. Both variants share segmentTabContent
 * for the labels and segmentTabIndicatorContent for the pill.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.ui.compose.TypographyDefaults
import androidx.compose.ui.unit.times
import kotlinx.coroutines.launch
import app.resources2.StringIds.tab_is_not_selected_vo
import app.resources2.StringIds.tab_is_selected_vo
import androidx.compose.foundation.pager.PagerState

@Composable
fun segmentControllerPaged(
    modifier: Modifier= Modifier,
    tabs:List<String>,
    pagerState: IntPairState,
    onTabClicked:((Int)->Unit)?=null,
    unselectedColor: Color = LocalAppColors.current.textSecondary,
    containerColor: Color = LocalAppColors.current.background,
    selectedColor: Color = LocalAppColors.current.primary
    )
{
    // Holds the indicator position in tab units and starts at 0, so if second is 2 on first
    // composition, the pill slides from 0 to 2 rather than appearing there.
    var scroll = remember{ Animatable(0f) }
    var scope = rememberCoroutineScope()
    BoxWithConstraints(modifier
        .fillMaxWidth()
        .height(40.dp)
        .padding(horizontal = 16.dp)
        .background(containerColor, RoundedCornerShape(40.dp*1.2f))
    ) {
        // maxWidth is measured inside the 16dp horizontal padding, so a 360dp-wide bar gives
        // 328dp, or 82dp per tab with four tabs.
        val tabWidth =maxWidth/ tabs.size
        // Each new selected index starts a fresh animateTo, and a new call cancels any animation
        // still in flight, so the pill always heads to the latest tab.
        LaunchedEffect(key1 = pagerState.second) {
            scope.launch { scroll.animateTo(pagerState.second.toFloat()) }
        }
        LaunchedEffect(key1 =scroll.isRunning) {
            // Runs when the animation stops, and once at first composition, copying the selected
            // index into first so that first only changes after the pill has settled.
            if(!scroll.isRunning) pagerState.first = pagerState.second
        }
        // While animating, the indicator follows the animated position instead of the selected index
        segmentTabIndicatorContent(
            width = tabWidth,
            offset = (if(scroll.isRunning) scroll.value else pagerState.second.toFloat())*tabWidth,
            color = selectedColor,
        )
        // Drawn after the indicator, so the labels stack above the pill inside the box.
        Row(
            Modifier
                .fillMaxWidth()
            , verticalAlignment = Alignment.CenterVertically
        )
        {
            tabs.forEachIndexed { index, s ->
                val description = describeTab(pagerState.second == index, index, s, tabs.size)
                // The callback runs before second is written, so it still sees the previous
                // selection in pagerState.second; the write then restarts the animation effect
                // above.
                segmentTabContent(
                    Modifier.weight(1f)
                        .clearAndSetSemantics {contentDescription = description},
                    pagerState.second == index,
                    s,
                    unselectedColor = unselectedColor,
                    onClick = {
                        (onTabClicked)?.apply{ (onTabClicked)(index)}
                        pagerState.second=index
                    },
                )
            }
        }
    }
}

@Composable
fun segmentController(
    modifier: Modifier = Modifier,
    tabs:List<String>,
    pagerState: PagerState, onTabClicked: (Int) -> Unit,
    unselectedColor: Color = LocalAppColors.current.textSecondary,
    containerColor: Color = LocalAppColors.current.background,
    selectedColor: Color = LocalAppColors.current.primary
    )
{
    BoxWithConstraints(
        modifier
        .fillMaxWidth()
        .height(40.dp)
        .padding(horizontal = 16.dp)
        .background(containerColor, RoundedCornerShape(40.dp*1.2f))
    ) {
        // Uses the same even split as the paged variant; the offset below is computed on the raw
        // dp value and converted back to Dp.
        val tabWidth =maxWidth/ tabs.size
        // The indicator follows the current page plus its offset fraction. With k()=1,
        // m()=0.3 and 100dp tabs, this gives 130.
        val pageOffeset = (pagerState.currentPage + pagerState.currentPageOffsetFraction) * (tabWidth.value)

        // The offset is pageOffeset in dp. For
        // k()=1, m()=0 and 100dp tabs, that is 100dp.
        segmentTabIndicatorContent(
            width = tabWidth,
            offset = pageOffeset.dp,
            color = selectedColor,
        )
        Row(
            Modifier.fillMaxWidth()
            , verticalAlignment = Alignment.CenterVertically
        )
        {
            tabs.forEachIndexed { index, s ->
                val description = describeTab(pagerState.currentPage == index, index, s, tabs.size)
                // Selection follows currentPage, which switches to the nearer page partway through
                // a swipe, while the pill moves continuously with the offset fraction.
                segmentTabContent(
                    Modifier.weight(1f)
                        .clearAndSetSemantics {contentDescription = description},
                    pagerState.currentPage == index,
                    s,
                    unselectedColor = unselectedColor,
                    onClick = {onTabClicked(index) },
                    )
            }
        }
    }
}

/**
 * Draws one tab label with no ripple, and disables clicks on the selected tab, so tapping it again
 * does nothing. Both callers omit selectedColor, so it falls back to unselectedColor and the text
 * looks the same either way, which leaves the indicator as the only visual cue.
 */
@Composable
private fun segmentTabContent(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    unselectedColor: Color,
    selectedColor: Color = unselectedColor,
    onClick: () -> Unit,
) {
    Box(
        modifier
            .fillMaxHeight()
            .padding(4.dp)
            .clip(RoundedCornerShape(48.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !selected,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) selectedColor else unselectedColor,
            overflow = TextOverflow.Ellipsis,
            style = TypographyDefaults.labelMedium.withCappedFontScale()
        )
    }
}

@Composable
private fun segmentTabIndicatorContent(
    modifier: Modifier = Modifier,
    width: Dp,
    offset: Dp,
    color: Color
) {
    // The 40dp height, less 4dp of padding on each side, leaves a 32dp-tall pill, and its 48dp
    // corner radius is more than half that height, so the ends are fully round. offset shifts only
    // x, so the pill stays level with the bar.
    Box(
        modifier
            .offset(offset)
            .width(width)
            .height(40.dp)
            .padding(4.dp)
            .background(color, RoundedCornerShape(40.dp*1.2f))
    )
}

/**
 * Passes index + 1 so the position is one-based; for example, the first of three tabs is described
 * as position 1 of 3, alongside the label and the tab count.
 */
@Composable
private fun describeTab(selected: Boolean, index: Int, s: String,size:Int): String =
    if (selected) stringResource(tab_is_selected_vo, s, index + 1, size) else
        stringResource(tab_is_not_selected_vo, s, index + 1, size)
