/*
 * Draws a full-screen overlay that explains two profile statistics, the average pickup time and
 * the total weight, with a tooltip for each and a close action at the top and bottom.
 * showOverlayScreen measures where the stat blocks land during layout and stores those positions
 * in dp as state. It then uses them to pad the two tooltips into place. Until the first
 * measurement arrives, the animated elements are transparent and shifted by 48 dp; once it does,
 * they fade and slide in, the top group first and the lower group 200 ms later. showTooltipBox and
 * showBeak build the speech-bubble tooltip, and showTitleDescription draws each stat block.
 */
package profile.statistics.overlay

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.MotionDefaults
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import designsystem.scaled
import app.profile.resources.DrawableRes
import app.resources2.StringIds
import kotlin.math.abs

@Composable
fun showOverlayScreen(
    averagePickupTimeString: String,
    weightString: String,
    onCloseClicked: () -> Unit
) {
    val context = LocalContext.current
    // Horizontal window position of the average stat block in dp; zero means layout has not
    // reported yet, and every animation below is keyed on this value.
    var averageWidth by remember { mutableStateOf(0f) }
    // Distance in dp from the start of the trailing spacer to the right edge of the stat row, used
    // as end padding so the total tooltip lines up with the total stat block.
    var totalWidth by remember { mutableStateOf(0f) }
    // Fades in the close text, the average tooltip and the average block over 300 ms, starting 200
    // ms after averageWidth is first set.
    val alphaAverage by animateFloatAsState(
        targetValue = if (averageWidth == 0f) 0f else 1f,
        animationSpec = tween(
            easing = MotionDefaults.emphasizedEasing,
            delayMillis = 200,
            durationMillis = 300
        ),
    )
    // Keyed on averageWidth rather than totalWidth, so the total block, its tooltip and the
    // description fade in from that same signal, 200 ms after the top group.
    val alphaTotal by animateFloatAsState(
        targetValue = if (averageWidth == 0f) 0f else 1f,
        animationSpec = tween(
            easing = MotionDefaults.emphasizedEasing,
            delayMillis = 400,
            durationMillis = 300
        ),
    )

    // Starts at 48 and slides to 0; applied as a downward offset, it makes the lower tooltip and
    // the description rise into place.
    val clipAverageLabel by animateFloatAsState(
        targetValue = if (averageWidth == 0f) 48f else 0f,
        animationSpec = tween(
            easing = MotionDefaults.emphasizedEasing,
            delayMillis = 400,
            durationMillis = 300
        ),
    )

    // Applied as a negative offset, so the close text and the average tooltip drop 48 dp into
    // place, in step with alphaAverage.
    val clipAverageValue by animateFloatAsState(
        targetValue = if (averageWidth == 0f) 48f else 0f,
        animationSpec = tween(
            easing = MotionDefaults.emphasizedEasing,
            delayMillis = 200,
            durationMillis = 300
        ),
    )

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(StringIds.close),
                modifier = Modifier
                    .offset(y = -clipAverageValue.dp)
                    .padding(16.dp)
                    .clickable { onCloseClicked() }
                    .alpha(alphaAverage),
                color = ThemeColors.schemeLazy.current.overlayText,
                style = TypographyDefaults.baseStyle.scaled(),
            )
        }
        // A start padding equal to averageWidth makes the tooltip's left edge line up with the
        // average stat block below it; with fraction 0.25 its beak sits about a quarter of the way
        // across.
        showTooltipBox(
            modifier = Modifier
                .offset(y = -clipAverageValue.dp)
                .padding(start = averageWidth.dp, top = 60.dp)
                .alpha(alphaAverage),
            text = stringResource(StringIds.profile_more_stats_overlay_average_tooltip),
            beakVisible = true,
            fraction = 0.25f,
        )

        Row {
            Spacer(modifier = Modifier.weight(1f))
            // positionInWindow is in pixels, so dividing by density yields dp for the tooltip
            // padding; for example, x = 270 px at density 3 gives 90 dp. Writing this state
            // triggers recomposition and starts the animations.
            showTitleDescription(
                modifier = Modifier
                    .onGloballyPositioned { layout ->
                        averageWidth = layout.positionInWindow().x / context.resources.displayMetrics.density
                    }
                    .alpha(alphaAverage),
                title = averagePickupTimeString,
                description = stringResource(StringIds.profile_average_pickup),
            )
            Spacer(modifier = Modifier.weight(1f))
            showTitleDescription(
                modifier = Modifier.alpha(alphaTotal),
                title = weightString,
                description = stringResource(StringIds.profile_total_weight),
            )
            // The equal weights of the three spacers split the leftover row width, so the two stat
            // blocks sit evenly spaced.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned { layout ->
                        layout.parentLayoutCoordinates?.let {
                            // Row width minus this spacer's root x, converted to dp; with a 1080
                            // px row starting at root x 0 and the spacer at 900 px, density 3
                            // gives 60 dp.
                            totalWidth =
                                (it.size.width - layout.positionInRoot().x) / context.resources.displayMetrics.density
                        }
                    }
            )
        }

        // Aligned to the end and padded by totalWidth, the tooltip's right edge meets the right
        // edge of the total stat block; its flipped beak at fraction 0.8 points up at it.
        showTooltipBox(
            modifier = Modifier
                .offset(y = clipAverageLabel.dp)
                .padding(top = 32.dp, end = totalWidth.dp)
                .align(Alignment.End)
                .alpha(alphaTotal),
            text = stringResource(StringIds.profile_more_stats_overlay_total_tooltip),
            beakVisible = false,
            fraction = 0.8f,
        )
        // Takes the remaining height, which pushes the description text to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(StringIds.profile_more_stats_overlay_description),
            modifier = Modifier
                .offset(y = clipAverageLabel.dp)
                .padding(horizontal = 32.dp)
                .padding(bottom = 60.dp)
                .align(Alignment.CenterHorizontally)
                .navigationBarsPadding()
                .clickable { onCloseClicked() }
                .alpha(alphaTotal),
            color = ThemeColors.schemeLazy.current.overlayText,
            textAlign = TextAlign.Center,
            style = TypographyDefaults.body,
        )
    }
}

/**
 * Centres a large headline over a smaller caption with 8 dp between them, both in the overlay text
 * colour.
 */
@Composable
fun showTitleDescription(
    modifier: Modifier,
    title: String,
    description: String
) {
    Column(
        modifier = modifier
            .padding(
                top = 32.dp,
            )
            .padding(horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            title,
            style = TypographyDefaults.headlineLarge.scaled(),
            color = ThemeColors.schemeLazy.current.overlayText,
        )
        VerticalSpacer(8.dp)
        Text(
            text = description,
            style = TypographyDefaults.bodyMedium,
            color = ThemeColors.schemeLazy.current.overlayText,
        )
    }
}

/**
 * Lays out a 220 dp wide rounded bubble with a beak on one side; fraction sets where the beak sits
 * along the bubble's width.
 */
@Composable
fun showTooltipBox(
    modifier: Modifier,
    text: String,
    beakVisible: Boolean = true,
    fraction: Float
) {

    // When beakVisible is false the beak is drawn flipped above the box, otherwise below it.
    Column(
        modifier = modifier.width(220.dp)
    ) {
        if (!beakVisible) {
            showBeak(
                modifier = Modifier.rotate(180f),
                fraction = fraction,
            )
        }
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(color = ThemeColors.schemeLazy.current.tooltipBackground)
                .width(220.dp)
        ) {
            Text(
                text = text,
                color = ThemeColors.schemeLazy.current.tooltipText,
                modifier = Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 16.dp
                ),
                style = TypographyDefaults.bodyMedium,
            )
        }
        if (beakVisible) {
            showBeak(
                fraction = fraction,
            )
        }
    }
}

/**
 * The passed modifier goes to the beak image only, so a rotation turns the image while the row
 * keeps its full width.
 */
@Composable
private fun showBeak(
    modifier: Modifier = Modifier,
    fraction: Float
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The weights fraction and abs(1 - fraction) split the free space around the image, so
        // with 0.8 the left spacer takes 80 percent; fraction must not be 0 or 1, since Compose
        // rejects a weight of zero.
        Spacer(modifier = Modifier.weight(fraction))
        Image(
            painter = painterResource(DrawableRes.graphics_beak),
            contentDescription = null,
            modifier = modifier,
            colorFilter = ColorFilter.tint(ThemeColors.schemeLazy.current.tooltipBackground),
        )
        // abs keeps this weight positive when fraction exceeds 1; for example, 1.5 gives 0.5.
        Spacer(modifier = Modifier.weight(abs(1 - fraction)))
    }
}
